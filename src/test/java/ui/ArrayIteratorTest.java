/*
 * Checks that ArrayIterator walks an array in order, throws past the end without advancing its
 * index, and refuses remove.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.NoSuchElementException;

import org.junit.Test;

public class ArrayIteratorTest {

    @Test
    public void iteratesReadOnlyAndStopsAtTheEnd() {
        ArrayIterator<String> it = new ArrayIterator<>(new String[]{"a", "b"});
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // After two elements and a failed next, index stays at 2, which is the array's length.
        assertEquals(2, it.index);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }
}
