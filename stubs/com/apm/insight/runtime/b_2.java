// Stand-in for ByteDance APMInsight (com.apm.insight): process checks.
package com.apm.insight.runtime;

import android.content.Context;

import com.apm.insight.q_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class b_2 {
    /** True in the app's main process, the one named after its package. */
    public static boolean t() {
        Context context = q_2.p();
        if (context == null) {
            return false;
        }
        byte[] buf = new byte[256];
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return context.getPackageName().equals(new String(buf, 0, end, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
    }
}
