/*
 * Source contract: read into a Buffer with a byte count, plus timeout.
 */
package okio;

import java.io.Closeable;

public interface m0_2 extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
