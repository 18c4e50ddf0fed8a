/*
 * Tests SupportHelper in three roles: writing client text frames to a WebSocket, passing messages
 * to a listener through an executor, and looking up a host off the calling thread. Each test gets
 * fresh fields. Tasks in queued run only when a test calls them, so a test can check the listener
 * both before and after.
 */
package app.support;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;

import connection.*;
import socket.*;

public class SocketTest {
    private final List<String> messages = new ArrayList<>();
    private final CompletableFuture<InetAddress> resolved = new CompletableFuture<>();
    private final ConnectionListener listener = new ConnectionListener() {
        public void onMessage(String text) {
            messages.add(text);
        }

        public void onHostResolved(String host, InetAddress address) {
            resolved.complete(address);
        }
    };
    private final List<Runnable> queued = new ArrayList<>();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final WebSocket socket = new WebSocket(output);
    private final SupportHelper helper = new SupportHelper(new Connection(queued::add, listener), socket);

    // Checks FIN, the text opcode and the length marker, then unmasks the payload.
    private byte[] payload(int lengthMarker, int headerSize) {
        byte[] frame = output.toByteArray();
        // Resetting lets one test read several frames in turn, as longerTextsUseLongerLengths
        // does.
        output.reset();
        assertEquals(0x81, frame[0] & 0xff);
        assertEquals(0x80 | lengthMarker, frame[1] & 0xff);
        // The four bytes after the header are the mask key, so the payload starts at headerSize +
        // 4.
        byte[] payload = Arrays.copyOfRange(frame, headerSize + 4, frame.length);
        for (int i = 0; i < payload.length; i++) {
            payload[i] ^= frame[headerSize + i % 4];
        }
        return payload;
    }

    @Test
    public void writesOneMaskedTextFrame() {
        assertSame(helper, socket.listener);
        helper.writeString("héllo");
        // é takes two UTF-8 bytes, so the five characters make six payload bytes, which fit the
        // one-byte length marker and a two-byte header.
        assertArrayEquals("héllo".getBytes(StandardCharsets.UTF_8), payload(6, 2));
    }

    @Test
    public void longerTextsUseLongerLengths() {
        helper.writeString("a".repeat(200));
        // 200 is over 125, so marker 126 adds a two-byte length for a four-byte header; 70000 is
        // over 65535, so marker 127 adds eight bytes for ten.
        assertEquals(200, payload(126, 4).length);
        helper.writeString("a".repeat(70000));
        assertEquals(70000, payload(127, 10).length);
    }

    @Test
    public void messagesReachTheListenerOnTheExecutor() {
        helper.postTask(new Message("hi"));
        // Nothing reaches the listener until the queued task runs.
        assertEquals(List.of(), messages);
        queued.get(0).run();
        assertEquals(List.of("hi"), messages);
    }

    @Test
    public void lookupTellsTheListenerTheAddress() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        new SupportHelper(0, executor, listener).submitLookup("localhost");
        assertTrue(resolved.get(10, TimeUnit.SECONDS).isLoopbackAddress());
        executor.shutdown();
    }
}
