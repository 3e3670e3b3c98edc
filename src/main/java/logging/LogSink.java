/*
 * A log destination contract: write one entry, flush, and apply configuration.
 */
package logging;

import com.oplus.log.core.e_2;

public interface LogSink {
    void write(String tag, String message, byte level, int pid);

    void flush();

    void configure(e_2.b_2 config);
}
