/*
 * Implements LogSink by forwarding each call to a d_2 instance. That instance is created as an e_2
 * and given the c_2 destination at construction.
 */
package logging;

import com.oplus.log.core.c_2;
import com.oplus.log.d_2;
import com.oplus.log.e_2;

public class LogSinkDelegate implements LogSink {

    private d_2 delegate;

    public LogSinkDelegate(c_2 dest) {
        delegate = new e_2();
        // The destination is set before any sink method can run, so every write, flush and
        // configure call reaches this same delegate.
        delegate.c(dest);
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.a();
        }
    }

    @Override
    public final void write(String tag, String message, byte level, int pid) {
        if (delegate != null) {
            delegate.a(tag, message, level, pid);
        }
    }

    /**
     * The parameter is the core e_2.b_2 type, not the com.oplus.log.e_2 used for the delegate,
     * which is why it is fully qualified.
     */
    @Override
    public final void configure(com.oplus.log.core.e_2.b_2 config) {
        if (delegate != null) {
            delegate.b(config);
        }
    }
}
