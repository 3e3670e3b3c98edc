// Stand-in for the OPPO log SDK (com.oplus.log): a log writer.
package com.oplus.log;

import com.oplus.log.core.c_2;

public interface d_2 {
    void c(c_2 dest);

    void a();

    void a(String tag, String message, byte level, int pid);

    void b(com.oplus.log.core.e_2.b_2 config);
}
