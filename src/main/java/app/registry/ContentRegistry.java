package app.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.security.SecurityHolder;
import policy.AllowedType;
import policy.groups.TypeGroupC;
import policy.groups.TypeGroupD;
import policy.groups.TypeGroupE;

import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public final class ContentRegistry {

  public static final Set<AllowedType> allowed;

  static {
    // LinkedHashSet keeps first-insertion order (D, then E, then C) and drops types repeated
    // across groups.
    Set<AllowedType> allowedSet = new LinkedHashSet<>();
    allowedSet.addAll(TypeGroupD.types);
    allowedSet.addAll(TypeGroupE.types);
    allowedSet.addAll(TypeGroupC.types);
    // The backing set is local to this block, so the published set cannot change after class
    // initialisation.
    allowed = Collections.unmodifiableSet(allowedSet);
  }

  public final SecurityHolder lock = new SecurityHolder(0);

}
