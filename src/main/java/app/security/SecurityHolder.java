/*
 * Holds a provider and a random source as public fields; the constructor sets both to null.
 */
package app.security;

import java.security.Provider;
import java.security.SecureRandom;

public class SecurityHolder {
    /**
     * The security provider
     */
    public Provider provider;
    /**
     * The SecureRandom instance
     */
    public SecureRandom random;

    public SecurityHolder(int i) {
        provider = null;
        random = null;
    }

}
