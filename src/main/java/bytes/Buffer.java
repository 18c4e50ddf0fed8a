/*
 * A growable byte queue: write appends a ByteString's bytes at the end and read removes bytes from
 * the front, each step copying the array and setting size to its new length.
 */
package bytes;

import java.util.Arrays;

public final class Buffer {
    public long size;
    private byte[] data = new byte[0];

    public void write(ByteString bytes) {
        this.data = Arrays.copyOf(this.data, this.data.length + bytes.size());
        // The copy starts at size, the old length, because every write and read leaves size equal
        // to data.length.
        System.arraycopy(bytes.data, 0, this.data, (int) this.size, bytes.size());
        this.size = this.data.length;
    }

    public ByteString read(int count) {
        ByteString bytes = new ByteString(Arrays.copyOf(this.data, count));
        this.data = Arrays.copyOfRange(this.data, count, this.data.length);
        this.size = this.data.length;
        return bytes;
    }

    public ByteString readAll() {
        return read(this.data.length);
    }
}
