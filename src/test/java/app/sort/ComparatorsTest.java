/*
 * Checks the singleton comparators: AscendingComparator sorts 3, 1, 2 into 1, 2, 3 and its
 * reversed form sorts them into 3, 2, 1; reversing DescendingComparator returns the very same
 * Ascending instance; and comparing nulls throws NullPointerException. The raw List and Comparator
 * casts let the comparators be applied to Integers whatever their declared element type.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparatorsTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void sortsAscendingAndDescending() {
        List list = new ArrayList<>(Arrays.asList(3, 1, 2));
        list.sort((java.util.Comparator) AscendingComparator.instance);
        assertEquals(Arrays.asList(1, 2, 3), list);
        list.sort((java.util.Comparator) AscendingComparator.instance.reversed());
        assertEquals(Arrays.asList(3, 2, 1), list);
        assertSame(AscendingComparator.instance, DescendingComparator.instance.reversed());
    }

    @Test
    public void nullArgumentIsRejected() {
        assertThrows(NullPointerException.class, () -> DescendingComparator.instance.compare(null, null));
    }
}
