/*
 * Checks ContentRegistry.allowed: HS256, RS256 and ES256 are members and EdDSA is not, iteration
 * starts at HS256, and the set cannot be changed because add throws UnsupportedOperationException.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nimbusds.jose.JWSAlgorithm;

import org.junit.Test;

public class ContentRegistryTest {

    @Test
    public void looksUpAllowedAlgorithmsInGroupOrder() {
        assertTrue(ContentRegistry.allowed.contains(JWSAlgorithm.HS256));
        assertTrue(ContentRegistry.allowed.contains(JWSAlgorithm.RS256));
        assertTrue(ContentRegistry.allowed.contains(JWSAlgorithm.ES256));
        assertFalse(ContentRegistry.allowed.contains(JWSAlgorithm.EdDSA));
        // The first element returned is HS256, so iteration follows the group order rather than
        // hash order.
        assertEquals(JWSAlgorithm.HS256, ContentRegistry.allowed.iterator().next());
        assertThrows(UnsupportedOperationException.class, () -> ContentRegistry.allowed.add(JWSAlgorithm.EdDSA));
    }
}
