/*
 * Checks that AuthToken compares and hashes by its token string, treats two null tokens as equal,
 * and prints as AuthToken{token=...}.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AuthTokenTest {

    @Test
    public void tokensAreEqualByValueAndPrintTheirValue() {
        assertEquals(new AuthToken("abc"), new AuthToken("abc"));
        assertEquals(new AuthToken("abc").hashCode(), new AuthToken("abc").hashCode());
        assertNotEquals(new AuthToken("abc"), new AuthToken("abd"));
        assertEquals(new AuthToken(null), new AuthToken(null));
        assertEquals("AuthToken{token=abc}", new AuthToken("abc").toString());
    }
}
