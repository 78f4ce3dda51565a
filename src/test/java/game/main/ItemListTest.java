/*
 * Checks ItemList lookups by position and by id. Two items are added, a third that repeats an id
 * is refused, and the names, ids and prices are then read back.
 */
package game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ItemListTest {
    @Test
    public void looksItemsUpByIndexAndByIdAndRejectsADuplicateId() {
        ItemList list = new ItemList();
        list.add("Get 50 Diamond!", 2.99, 1821);
        list.add("Get 5000 Gold!", 1.99, 1789);
        // The refused item must leave no entry behind: the name array below still holds exactly
        // two names.
        assertFalse(list.add("again", 9.99, 1821));

        assertArrayEquals(new CharSequence[] {"Get 50 Diamond!", "Get 5000 Gold!"}, list.getNames());
        assertEquals("Get 5000 Gold!", list.getNameAt(1));
        assertEquals(1789, list.getIdAt(1));
        assertEquals(2.99, list.getValueAt(0), 0);
        assertEquals("Get 50 Diamond!", list.nameById(1821));
        // An id that was never added gives an empty name rather than null or an exception.
        assertEquals("", list.nameById(1234));
    }
}
