package c.a.a.a;

import java.io.IOException;
import java.io.InputStream;

public interface k {
    boolean g();

    InputStream o() throws IOException;

    long p();
}
