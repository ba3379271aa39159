package c.a.a.a.x0;

import c.a.a.a.k;

import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {
    public static void consume(k entity) throws IOException {
        if (entity == null) {
            return;
        }
        if (entity.g()) {
            InputStream stream = entity.o();
            if (stream != null) {
                stream.close();
            }
        }
    }

    public static byte[] toByteArray(k entity) throws IOException {
        a_2.i(entity, "Entity");
        InputStream stream = entity.o();
        if (stream == null) {
            return null;
        }
        try {
            a_2.a(entity.p() <= Integer.MAX_VALUE, "HTTP entity too large to be buffered in memory");
            int capacity = (int) entity.p();
            // Unknown content length: fall back to a default buffer size
            if (capacity < 0) {
                capacity = 4096;
            }
            c_2 buffer = new c_2(capacity);
            byte[] chunk = new byte[4096];
            while (true) {
                int read = stream.read(chunk);
                if (read == -1) {
                    return buffer.m();
                }
                buffer.c(chunk, 0, read);
            }
        } finally {
            stream.close();
        }
    }
}
