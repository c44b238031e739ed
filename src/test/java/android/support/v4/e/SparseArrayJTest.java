package android.support.v4.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** j is the support library's SparseArrayCompat under its obfuscated names. */
public class SparseArrayJTest {

    private static String keys(j<?> map) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < map.b(); i++) s.append(map.d(i)).append('=').append(map.e(i)).append(' ');
        return s.toString().trim();
    }

    @Test
    public void putKeepsKeysSortedAndReplacesAnExistingKey() {
        j<String> map = new j<>();
        map.b(30, "c");
        map.b(-5, "m");
        map.b(10, "a");
        map.b(20, "b");
        map.b(10, "A");
        assertEquals("-5=m 10=A 20=b 30=c", keys(map));
        assertEquals("b", map.a(20));
        assertNull(map.a(15));
        assertEquals("dflt", map.a(15, "dflt"));
    }

    @Test
    public void removedKeysAreGoneAndTheirSlotIsReused() {
        j<String> map = new j<>();
        map.b(10, "a");
        map.b(20, "b");
        map.b(30, "c");
        map.b(20);
        map.b(99);
        assertNull(map.a(20));
        assertEquals("dflt", map.a(20, "dflt"));
        map.b(15, "x");   // lands in the removed slot between 10 and 30
        assertEquals("10=a 15=x 30=c", keys(map));

        map.b(15);
        map.b(25, "y");   // after the removed slot: shifts, then compaction drops the slot
        assertEquals("10=a 25=y 30=c", keys(map));
        assertNull(map.a(15));
    }

    @Test
    public void growsPastItsCapacityAndCompactsWhenFull() {
        j<Integer> map = new j<>();
        for (int k = 100; k > 0; k--) map.b(k, k * 10);
        assertEquals(100, map.b());
        for (int i = 0; i < 100; i++) {
            assertEquals(i + 1, map.d(i));
            assertEquals(Integer.valueOf((i + 1) * 10), map.e(i));
        }

        j<Integer> full = new j<>(13);   // 13 slots: exactly full below
        for (int k = 1; k <= 13; k++) full.b(k * 2, k);
        full.b(2);
        full.b(7, 70);   // full with a removed slot: compacts instead of growing
        assertEquals("4=2 6=3 7=70 8=4 10=5 12=6 14=7 16=8 18=9 20=10 22=11 24=12 26=13", keys(full));

        j<String> empty = new j<>(0);
        empty.b(5, "five");
        assertEquals("5=five", keys(empty));
        assertEquals("a fresh zero-capacity map is still empty", 0, new j<String>(0).b());
    }

    @Test
    public void clearEmptiesTheMap() {
        j<String> map = new j<>();
        map.b(1, "a");
        map.b(2, "b");
        map.b(1);
        map.c();
        assertEquals(0, map.b());
        assertNull(map.a(2));
        map.b(3, "c");
        assertEquals("3=c", keys(map));
    }
}
