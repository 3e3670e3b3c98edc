// Stand-in for the OPPO log SDK (com.oplus.log): a log file that lines are appended to.
package com.oplus.log.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class c_2 {
    private final File file;

    public c_2(File file) {
        this.file = file;
    }

    public synchronized void a(List<String> lines) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            for (String line : lines) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
