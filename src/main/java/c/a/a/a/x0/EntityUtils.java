/*
 * Empties or buffers the body of an HttpEntity. consume closes the content stream of a streaming
 * entity and does nothing for null. toByteArray reads the whole stream in 4096-byte chunks into a
 * buffer sized from the declared length, and closes the stream whether reading ends or fails.
 */
package c.a.a.a.x0;

import c.a.a.a.HttpEntity;

import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
    public static void consume(HttpEntity entity) throws IOException {
        if (entity == null) {
            return;
        }
        if (entity.isStreaming()) {
            InputStream stream = entity.getContent();
            if (stream != null) {
                stream.close();
            }
        }
    }

    public static byte[] toByteArray(HttpEntity entity) throws IOException {
        Args.notNull(entity, "Entity");
        InputStream stream = entity.getContent();
        if (stream == null) {
            // A missing stream gives null rather than an empty array, and there is nothing to
            // close.
            return null;
        }
        try {
            // The check comes before the int cast, so a declared length above Integer.MAX_VALUE is
            // never truncated; a negative (unknown) length passes and is handled below.
            Args.check(entity.getContentLength() <= Integer.MAX_VALUE, "HTTP entity too large to be buffered in memory");
            int capacity = (int) entity.getContentLength();
            // Unknown content length: fall back to a default buffer size
            if (capacity < 0) {
                capacity = 4096;
            }
            ByteArrayBuffer buffer = new ByteArrayBuffer(capacity);
            byte[] chunk = new byte[4096];
            while (true) {
                int read = stream.read(chunk);
                if (read == -1) {
                    return buffer.toByteArray();
                }
                buffer.append(chunk, 0, read);
            }
        } finally {
            stream.close();
        }
    }
}
