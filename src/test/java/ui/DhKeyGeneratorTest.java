/*
 * Checks DhKeyGenerator's two roles. One builds a Diffie-Hellman key pair from Bouncy Castle
 * parameters. The other, when the generator is built with an int, appends arrays, Iterables and
 * Iterators into its target list.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.DHKeyGenerationParameters;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHPrivateKeyParameters;
import org.bouncycastle.crypto.params.DHPublicKeyParameters;
import org.junit.Test;

public class DhKeyGeneratorTest {

    @Test
    public void generatesDhKeyPairWithPublicEqualToGPowX() {
        // A random 256-bit prime modulus with generator 2, fresh on each run.
        BigInteger p = BigInteger.probablePrime(256, new SecureRandom());
        DHParameters params = new DHParameters(p, BigInteger.valueOf(2));
        DhKeyGenerator generator = new DhKeyGenerator(new DHKeyGenerationParameters(new SecureRandom(), params));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        BigInteger x = ((DHPrivateKeyParameters) pair.getPrivate()).getX();
        BigInteger y = ((DHPublicKeyParameters) pair.getPublic()).getY();
        // The public value must equal 2^x mod p for the generated private x.
        assertEquals(BigInteger.valueOf(2).modPow(x, p), y);
    }

    @Test
    public void spreadsArraysAndIterablesAndRejectsOtherTypes() {
        DhKeyGenerator spread = new DhKeyGenerator(4);
        spread.addElements(new Object[]{1, 2});
        spread.addElements(Arrays.asList(3));
        spread.addElements(Arrays.asList(4).iterator());
        assertEquals(Arrays.asList(1, 2, 3, 4), (ArrayList<?>) spread.target);
        // A String is neither an array, an Iterable nor an Iterator, so it is rejected.
        assertThrows(UnsupportedOperationException.class, () -> spread.addElements("x"));
    }
}
