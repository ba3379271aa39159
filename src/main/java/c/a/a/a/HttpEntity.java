/*
 * Exposes a body's streaming flag, content stream and content length.
 */
package c.a.a.a;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {
    boolean isStreaming();

    InputStream getContent() throws IOException;

    long getContentLength();
}
