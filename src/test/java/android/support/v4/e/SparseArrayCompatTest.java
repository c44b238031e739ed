/*
 * Checks SparseArrayCompat through its public calls: sorted insertion and replacement, marking and
 * reusing removed slots, growth, compaction when full, the zero-capacity start and clear.
 */
package android.support.v4.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The int-keyed sparse map that the app carries beside the support library. */
public class SparseArrayCompatTest {

    /**
     * map.size() is called on every pass and compacts first, so positions name live entries only
     * and removed keys never show.
     */
    private static String keys(SparseArrayCompat<?> map) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < map.size(); i++) s.append(map.keyAt(i)).append('=').append(map.valueAt(i)).append(' ');
        return s.toString().trim();
    }

    @Test
    public void putKeepsKeysSortedAndReplacesAnExistingKey() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        map.put(30, "c");
        map.put(-5, "m");
        map.put(10, "a");
        map.put(20, "b");
        // Putting 10 again replaces its value in place, leaving four entries rather than five.
        map.put(10, "A");
        assertEquals("-5=m 10=A 20=b 30=c", keys(map));
        assertEquals("b", map.get(20));
        assertNull(map.get(15));
        assertEquals("dflt", map.get(15, "dflt"));
    }

    @Test
    public void removedKeysAreGoneAndTheirSlotIsReused() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        map.put(10, "a");
        map.put(20, "b");
        map.put(30, "c");
        map.delete(20);
        // 99 was never added, so this delete changes nothing.
        map.delete(99);
        assertNull(map.get(20));
        assertEquals("dflt", map.get(20, "dflt"));
        map.put(15, "x");   // lands in the removed slot between 10 and 30
        assertEquals("10=a 15=x 30=c", keys(map));

        map.delete(15);
        map.put(25, "y");   // after the removed slot: shifts, then compaction drops the slot
        assertEquals("10=a 25=y 30=c", keys(map));
        assertNull(map.get(15));
    }

    @Test
    public void growsPastItsCapacityAndCompactsWhenFull() {
        SparseArrayCompat<Integer> map = new SparseArrayCompat<>();
        // Descending keys make every put land at index 0 and shift all earlier entries right,
        // growing the arrays several times on the way.
        for (int k = 100; k > 0; k--) map.put(k, k * 10);
        assertEquals(100, map.size());
        for (int i = 0; i < 100; i++) {
            assertEquals(i + 1, map.keyAt(i));
            assertEquals(Integer.valueOf((i + 1) * 10), map.valueAt(i));
        }

        SparseArrayCompat<Integer> full = new SparseArrayCompat<>(13);   // 13 slots: exactly full below
        for (int k = 1; k <= 13; k++) full.put(k * 2, k);
        full.delete(2);
        full.put(7, 70);   // full with a removed slot: compacts instead of growing
        // 7 sorts between 6 and 8. With all 13 slots in use and the slot of key 2 marked, gc drops
        // key 2, the search is redone, and 7 goes in without growth, for 13 entries again.
        assertEquals("4=2 6=3 7=70 8=4 10=5 12=6 14=7 16=8 18=9 20=10 22=11 24=12 26=13", keys(full));

        SparseArrayCompat<String> empty = new SparseArrayCompat<>(0);
        // The first put outgrows the shared zero-length arrays and gets arrays of its own before
        // anything is written.
        empty.put(5, "five");
        assertEquals("5=five", keys(empty));
        assertEquals("a fresh zero-capacity map is still empty", 0, new SparseArrayCompat<String>(0).size());
    }

    @Test
    public void clearEmptiesTheMap() {
        SparseArrayCompat<String> map = new SparseArrayCompat<>();
        map.put(1, "a");
        map.put(2, "b");
        map.delete(1);
        // clear nulls the marked slot of key 1 too, so nothing is left to compact.
        map.clear();
        assertEquals(0, map.size());
        // mSize is 0, so a search over the first mSize keys misses the stale key 2.
        assertNull(map.get(2));
        map.put(3, "c");
        assertEquals("3=c", keys(map));
    }
}
