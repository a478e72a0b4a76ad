/*
 * Checks how readAllOf trims a crash log to a window around its last marker line, returning null
 * when no marker is present.
 */
package com.obterex.familyfarm.Native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obterex.familyfarm.AppTestBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class CrashLogTest extends AppTestBase {
    private static final String M = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** ";

    /**
     * Builds newline-terminated lines numbered from..to-1, replacing each marked index with the
     * marker prefix plus the index.
     */
    private static String lines(int from, int to, int... marks) {
        return IntStream.range(from, to).mapToObj(i -> IntStream.of(marks).anyMatch(m -> m == i) ? M + i : "l" + i)
                .collect(Collectors.joining("\n", "", "\n"));
    }

    private static String read(String s) throws IOException {
        return NFFUtils.readAllOf(new ByteArrayInputStream(s.getBytes()));
    }

    @Test
    public void readAllOfSlicesAroundLastMarker() throws IOException {
        // Last marker at 250 of 300 keeps from 50 (250 - 200) to the end; a marker at 300 of 1000
        // keeps 100 to 500 (300 ± 200). Earlier markers are ignored.
        assertEquals(lines(50, 300, 10, 250), read(lines(0, 300, 10, 250)));
        assertEquals(lines(100, 500, 5, 300), read(lines(0, 1000, 5, 300)));
        assertNull(read(lines(0, 50)));
    }
}
