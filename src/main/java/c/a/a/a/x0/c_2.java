package c.a.a.a.x0;

import java.util.Arrays;

public final class c_2 {
    private byte[] buffer;
    private int len;

    public c_2(int capacity) {
        buffer = new byte[capacity];
    }

    public void c(byte[] b, int off, int len) {
        int newlen = this.len + len;
        if (newlen > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, newlen));
        }
        System.arraycopy(b, off, buffer, this.len, len);
        this.len = newlen;
    }

    public byte[] m() {
        return Arrays.copyOf(buffer, len);
    }
}
