/*
 * Input stream with no content whose every read reports end of stream; EMPTY is a shared instance.
 */
package io.buffer;

import java.io.InputStream;

public class EmptyInputStream
        extends InputStream {
    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    @Override
    public int read() {
        return -1;
    }
}
