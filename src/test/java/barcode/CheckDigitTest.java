/*
 * Checks UPC check-digit computation and validation, and the expansion of UPC-E codes to UPC-A.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.FormatException;

import org.junit.Test;

public class CheckDigitTest {

    @Test
    public void computesAndValidatesUpcCheckDigit() {
        // The odd places 0, 6, 0, 2, 1, 5 sum to 14, times 3 is 42; the even places 3, 0, 0, 9, 4
        // add 16; 58 needs 2 to reach 60.
        assertEquals(2, CheckDigit.computeCheckDigit("03600029145"));
        assertTrue(CheckDigit.isValid("036000291452"));
        assertFalse(CheckDigit.isValid("036000291453"));
        // A non-digit in the check position makes isValid return false rather than throw.
        assertFalse(CheckDigit.isValid("03600029145x"));
    }

    @Test
    public void nonDigitInBodyIsAFormatError() {
        try {
            CheckDigit.computeCheckDigit("03A");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof FormatException);
        }
    }

    @Test
    public void expandsUpcEToValidUpcA() {
        // A last digit of 6 keeps 12345 as the manufacturer and ends the product with 6; a last
        // digit of 0 gives 12000 then 00345; both end in check digit 5.
        assertEquals("012345000065", UpcEExpander.expandUpcE("01234565"));
        assertEquals("012000003455", UpcEExpander.expandUpcE("01234505"));
        assertTrue(CheckDigit.isValid(UpcEExpander.expandUpcE("01234565")));
    }
}
