/*
 * Checks that decode skips both CRLF and LF breaks inside Base64 text and returns the expected
 * ASCII bytes.
 */
package com.quabelia.psgn;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64CoderTest {
    @Test
    public void decodesTextWithLineBreaks() {
        assertArrayEquals("PSGN.jar bytes".getBytes(StandardCharsets.US_ASCII),
                Base64Coder.decode("UFNHTi5q\r\nYXIgYnl0\nZXM="));
    }
}
