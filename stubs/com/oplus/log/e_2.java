// Stand-in for the OPPO log SDK (com.oplus.log): buffers log lines and writes them to the destination file.
package com.oplus.log;

import android.util.Log;

import com.oplus.log.core.c_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class e_2 implements d_2 {
    private final List<String> buffer = new ArrayList<>();
    private c_2 dest;
    private int limit = new com.oplus.log.core.e_2.b_2().a;

    @Override
    public synchronized void c(c_2 dest) {
        this.dest = dest;
    }

    @Override
    public synchronized void a() {
        if (dest == null || buffer.isEmpty()) {
            return;
        }
        try {
            dest.a(buffer);
            buffer.clear();
        } catch (IOException e) {
            Log.w("oplus.log", e);
        }
    }

    @Override
    public synchronized void a(String tag, String message, byte level, int pid) {
        buffer.add(System.currentTimeMillis() + " " + pid + " " + level + " " + tag + ": " + message);
        if (buffer.size() >= limit) {
            a();
        }
    }

    @Override
    public synchronized void b(com.oplus.log.core.e_2.b_2 config) {
        if (config != null) {
            limit = config.a;
        }
    }
}
