/*
 * Tests frame-logging helpers. Byte previews stop at 64 bytes and consume only what they show.
 * Frame lines are logged only while the transport logger is at FINE. Header adds replace an
 * earlier header of the same name regardless of case and trim the value. A request keeps the
 * headers it was built with. Invalid header input fails with exact messages.
 */
package app.support;

import static org.junit.Assert.*;

import java.util.*;
import java.util.logging.*;

import org.junit.Test;

import bytes.*;
import frames.Settings;
import request.HeadersBuilder;
import transport.*;
import url.Url;

public class FrameLoggingTest {
    /**
     * Loads raw bytes into a buffer so a preview can consume them.
     */
    private static Buffer bytes(byte[] data) {
        Buffer buffer = new Buffer();
        buffer.write(new ByteString(data));
        return buffer;
    }

    @Test
    public void previewShowsAtMost64Bytes() {
        Buffer small = bytes(new byte[10]);
        // Ten bytes are shown in full as hex, which drains the buffer to zero.
        assertEquals("00".repeat(10), SupportHelper.previewBytes(small));
        assertEquals(0, small.size);
        Buffer large = bytes(new byte[100]);
        // A hundred-byte buffer shows only its first 64 bytes plus an ellipsis, and only those are
        // consumed, leaving 100 - 64 = 36.
        assertEquals("00".repeat(64) + "...", SupportHelper.previewBytes(large));
        assertEquals(36, large.size);
    }

    @Test
    public void logsFramesOnlyWhenFineIsOn() {
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger(Transport.class.getName());
        // The capturing filter records each message and blocks its output.
        logger.setFilter(record -> !logged.add(record.getMessage()));
        logger.setLevel(Level.FINE);
        SupportHelper frames = new SupportHelper(0);
        // The arguments line up with the expected line: 3 is the stream id, 2 the length and true
        // the end-stream flag, and the payload appears in hex.
        frames.logData(1, 3, bytes("hi".getBytes()), 2, true);
        Settings settings = new Settings();
        // Setting id 4 is logged by its SettingId name, INITIAL_WINDOW_SIZE.
        settings.set(4, 65535);
        frames.logSettings(2, settings);
        logger.setLevel(Level.INFO);
        // At INFO this same frame is skipped, so only two lines are captured.
        frames.logData(1, 3, bytes("hi".getBytes()), 2, true);
        assertEquals(List.of("INBOUND DATA: streamId=3 endStream=true length=2 bytes=6869",
                "OUTBOUND SETTINGS: ack=false settings={INITIAL_WINDOW_SIZE=65535}"), logged);
    }

    @Test
    public void headersReplaceByNameAndRequestKeepsThem() {
        HeadersBuilder builder = new HeadersBuilder();
        SupportHelper headers = new SupportHelper(0, new Url("https://example.test/"), builder);
        headers.addHeader("accept", "b");
        // This replaces the lowercase accept header, keeping the new name's case and the trimmed
        // value.
        headers.addHeader("Accept", " a ");
        assertEquals(List.of("Accept", "a"), builder.namesAndValues);
        SupportHelper request = new SupportHelper(headers);
        // The request was built before this add, so Host doesn't reach its headers.
        headers.addHeader("Host", "x");
        assertArrayEquals(new String[] {"Accept", "a"}, ((Headers) request.secondary).namesAndValues);
        assertEquals("Request{url=https://example.test/}", request.toString());
    }

    @Test
    public void headerChecks() {
        SupportHelper headers = new SupportHelper(0, null, new HeadersBuilder());
        assertMessage("name is empty", () -> headers.addHeader("", "a"));
        // Messages give the offending char in hex and its index. A newline fails in a name, and a
        // non-ASCII letter fails in a value.
        assertMessage("Unexpected char 0x0a at 1 in header name: a\n", () -> headers.addHeader("a\n", "a"));
        assertMessage("Unexpected char 0xe9 at 0 in header value: é", () -> headers.addHeader("a", "é"));
        assertMessage("value == null", () -> headers.addHeader("a", null));
    }

    /**
     * Runs the call, requires an IllegalArgumentException and compares its message exactly.
     */
    private static void assertMessage(String message, Runnable call) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, call::run).getMessage());
    }
}
