/*
 * Wraps a single token string as a value. Equality and hash code depend only on that string, and
 * toString lists it under the name token.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthToken {

  public String token;

  @Override
  public final String toString() {
    Objects.ToStringHelper toStringBuilder = Objects.toStringHelper(this);
    toStringBuilder.add("token", token);
    return toStringBuilder.toString();
  }

  public AuthToken(String token) {
    this.token = token;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof AuthToken)) {
      return false;
    }
    AuthToken other = (AuthToken) obj;
    // Objects.equal treats two null tokens as equal.
    return Objects.equal(this.token, other.token);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{token});
  }

}
