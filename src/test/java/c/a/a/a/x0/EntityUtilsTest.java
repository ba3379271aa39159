/*
 * JUnit tests for EntityUtils' toByteArray and consume, driven by hand-built HttpEntity instances
 * whose content is a Content stream. They check that all bytes come back whatever length is
 * declared, that null content gives null, that null or over-size entities are refused with set
 * messages, and that consume closes only streaming content.
 */
package c.a.a.a.x0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import c.a.a.a.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class EntityUtilsTest {
    /**
     * close only sets a flag, so a test can check afterwards that the code under test closed the
     * stream.
     */
    private static class Content extends ByteArrayInputStream {
        boolean closed;

        Content(byte[] bytes) {
            super(bytes);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    private static HttpEntity entity(final boolean streaming, final InputStream content, final long length) {
        return new HttpEntity() {
            public boolean isStreaming() {
                return streaming;
            }

            public InputStream getContent() {
                return content;
            }

            public long getContentLength() {
                return length;
            }
        };
    }

    private static byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }

    @Test
    public void toByteArrayReadsAllContentAndClosesIt() throws Exception {
        byte[] content = bytes(10000);
        // Exact, unknown (-1) and understated (3) lengths must all yield the full 10000 bytes.
        for (long length : new long[] {10000, -1, 3}) {
            Content stream = new Content(content);
            assertArrayEquals(content, EntityUtils.toByteArray(entity(true, stream, length)));
            assertTrue(stream.closed);
        }
        assertNull(EntityUtils.toByteArray(entity(true, null, 0)));
    }

    @Test
    public void toByteArrayRefusesNullAndTooLargeEntities() {
        assertEquals("Entity may not be null",
            assertThrows(IllegalArgumentException.class, () -> EntityUtils.toByteArray(null)).getMessage());
        Content stream = new Content(bytes(1));
        // 2147483648 is one past Integer.MAX_VALUE, more than one byte array can hold; the stream
        // must still be closed.
        assertEquals("HTTP entity too large to be buffered in memory", assertThrows(IllegalArgumentException.class,
            () -> EntityUtils.toByteArray(entity(true, stream, 2147483648L))).getMessage());
        assertTrue(stream.closed);
    }

    @Test
    public void consumeClosesOnlyStreamingContent() throws Exception {
        Content streamed = new Content(bytes(1));
        EntityUtils.consume(entity(true, streamed, 1));
        assertTrue(streamed.closed);
        Content repeatable = new Content(bytes(1));
        EntityUtils.consume(entity(false, repeatable, 1));
        assertFalse(repeatable.closed);
        // A null entity must be a no-op, not an exception.
        EntityUtils.consume(null);
    }
}
