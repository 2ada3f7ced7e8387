/*
 * Exposes a class-wide, read-only set of the JWS algorithms supported by the Nimbus JOSE HMAC, RSA
 * and ECDSA verifiers. The set is built once when the class loads. Each instance also holds a
 * SecurityHolder created with argument 0.
 */
package app.registry;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.security.SecurityHolder;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;

import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public final class ContentRegistry {

  public static final Set<JWSAlgorithm> allowed;

  static {
    // LinkedHashSet keeps first-insertion order (HMAC, then RSA, then EC) and drops types repeated
    // across groups.
    Set<JWSAlgorithm> allowedSet = new LinkedHashSet<>();
    allowedSet.addAll(MACVerifier.SUPPORTED_ALGORITHMS);
    allowedSet.addAll(RSASSAVerifier.SUPPORTED_ALGORITHMS);
    allowedSet.addAll(ECDSAVerifier.SUPPORTED_ALGORITHMS);
    // Any write to allowed throws UnsupportedOperationException.
    allowed = Collections.unmodifiableSet(allowedSet);
  }

  public final SecurityHolder lock = new SecurityHolder(0);

}
