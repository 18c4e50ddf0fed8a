/*
 * Frames outgoing WebSocket payloads and writes them to an output stream. Each send call produces
 * one final frame, masked with four fresh random bytes. The frame is built in memory first, then
 * written and flushed in a single write. Any IOException is rethrown unchecked.
 */
package socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class WebSocket {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public Object listener;
    private final OutputStream output;
    private final SecureRandom random = new SecureRandom();

    public WebSocket(OutputStream output) {
        this.output = output;
    }

    /**
     * Writes the payload as one final frame, masked as a client's frames must be.
     */
    public void send(byte opcode, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // The high bit marks the frame as final, and the opcode fills the low bits.
        frame.write(0x80 | opcode);
        int length = payload.length;
        // The length byte's top bit flags the mask. Lengths up to 125 fit in that byte; longer
        // ones use marker 126 with two big-endian bytes or marker 127 with eight. For example, 300
        // gives 126, then 0x01, 0x2c.
        if (length < 126) {
            frame.write(0x80 | length);
        } else if (length <= 0xffff) {
            frame.write(0x80 | 126);
            frame.write(length >> 8);
            frame.write(length);
        } else {
            frame.write(0x80 | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                // Since the length is an int, the first four of the eight bytes are always zero.
                frame.write((int) ((long) length >> shift));
            }
        }
        byte[] mask = new byte[4];
        this.random.nextBytes(mask);
        frame.write(mask, 0, 4);
        for (int i = 0; i < length; i++) {
            // Byte i is XORed with mask byte i mod 4; write keeps only the low eight bits of the
            // sign-extended result.
            frame.write(payload[i] ^ mask[i % 4]);
        }
        try {
            this.output.write(frame.toByteArray());
            this.output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
