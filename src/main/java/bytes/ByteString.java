/*
 * Holds a private copy of a byte array, so later changes to the caller's array don't reach it, and
 * renders the bytes as lowercase hex.
 */
package bytes;

public final class ByteString {
    final byte[] data;

    public ByteString(byte[] data) {
        this.data = data.clone();
    }

    public int size() {
        return this.data.length;
    }

    public String hex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : this.data) {
            // Masking with 15 keeps each nibble in 0 to 15 even for negative bytes; for example,
            // -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
