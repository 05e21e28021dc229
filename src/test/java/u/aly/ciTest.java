/*
 * Tests the static a, c and d overloads of ci on lists, sets, maps, byte arrays, plain Objects and
 * ByteBuffers. Comparison results are checked as -1, 0 or 1.
 */
package u.aly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class ciTest {
    @Test
    public void comparesListsBySizeThenElements() {
        // [9] against [1,2] expects -1 even though 9 > 1, since the sizes differ.
        assertEquals(-1, ci.a(Arrays.asList(9), Arrays.asList(1, 2)));
        assertEquals(1, ci.a(Arrays.asList(1, 3), Arrays.asList(1, 2)));
        assertEquals(0, ci.a(Arrays.asList(Arrays.asList(1)), Arrays.asList(Arrays.asList(1))));
    }

    @Test
    public void comparesSetsByTheirSortedElements() {
        // The HashSets hold the same elements in a different insertion order.
        assertEquals(0, ci.a(new HashSet<>(Arrays.asList(3, 1)), new HashSet<>(Arrays.asList(1, 3))));
        assertEquals(-1, ci.a(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(Arrays.asList(1, 3))));
    }

    @Test
    public void comparesMapsByKeysThenValues() {
        Map<String, Integer> a = new HashMap<>();
        a.put("x", 1);
        Map<String, Integer> b = new HashMap<>();
        b.put("x", 2);
        Map<String, Integer> c = new HashMap<>();
        c.put("w", 5);
        assertEquals(-1, ci.a(a, b));
        // a and c have different keys, "x" against "w", and "x" sorts after "w".
        assertEquals(1, ci.a(a, c));
    }

    @Test
    public void comparesByteArraysAndDispatchesByType() {
        assertEquals(-1, ci.a(new byte[] { 1 }, new byte[] { 0, 0 }));
        assertEquals(1, ci.a(new byte[] { 2, 1 }, new byte[] { 2, 0 }));
        // Casting to Object selects the Object overload, which must give the same results as the
        // typed calls.
        assertEquals(1, ci.a((Object) new byte[] { 5 }, (Object) new byte[] { 4 }));
        assertEquals(-1, ci.a((Object) "a", (Object) "b"));
    }

    @Test
    public void hexDumpShowsTheRemainingBytes() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] { 0, 10, (byte) 0xff, 1 });
        // Starting at position 1 skips the leading 0, so the dump is "0A FF 01", and the position
        // must stay at 1 afterwards.
        buffer.position(1);
        StringBuilder dump = new StringBuilder();
        ci.a(buffer, dump);
        assertEquals("0A FF 01", dump.toString());
        assertEquals(1, buffer.position());

        StringBuilder longDump = new StringBuilder();
        ci.a(ByteBuffer.wrap(new byte[130]), longDump);
        // 130 zero bytes are cut to 128. At "00" plus a space each, minus the last space, that is
        // 128 × 3 - 1 = 383 characters, plus "...", giving 386.
        assertEquals(128 * 3 - 1 + 3, longDump.length());
        assertEquals("...", longDump.substring(longDump.length() - 3));
    }

    @Test
    public void buffersAreCopiedOnlyWhenNotFullArrays() {
        ByteBuffer full = ByteBuffer.wrap(new byte[] { 1, 2, 3 });
        assertSame(full, ci.c(full));
        // This buffer wraps bytes 1 to 2 of [1,2,3], so it does not cover its whole backing array,
        // and [2,3] is expected.
        ByteBuffer part = ByteBuffer.wrap(new byte[] { 1, 2, 3 }, 1, 2);
        assertArrayEquals(new byte[] { 2, 3 }, ci.a(part));
        ByteBuffer copy = ci.d(full);
        // d must give a new backing array with the same bytes, even for a buffer that wraps its
        // whole array.
        assertNotSame(full.array(), copy.array());
        assertArrayEquals(full.array(), copy.array());
    }
}
