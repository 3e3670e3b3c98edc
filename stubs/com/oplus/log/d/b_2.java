// Stand-in for the OPPO log SDK (com.oplus.log): process helpers.
package com.oplus.log.d;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class b_2 {
    /** This process's id. */
    public static int a() {
        return android.os.Process.myPid();
    }

    /** The name of the process with this id, or "" when it cannot be read. */
    public static String j(int pid) {
        byte[] buf = new byte[256];
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
