/*
 * Growable byte store that appends slices and returns a copy trimmed to the bytes written.
 */
package c.a.a.a.x0;

import java.util.Arrays;

public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public void append(byte[] b, int off, int len) {
        int newlen = this.len + len;
        if (newlen > buffer.length) {
            // Doubles capacity, or takes the exact need if that is larger: with capacity 4 holding
            // 3, appending 6 grows it to max(8, 9) = 9.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, newlen));
        }
        System.arraycopy(b, off, buffer, this.len, len);
        this.len = newlen;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, len);
    }
}
