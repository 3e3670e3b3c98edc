/*
 * Reads each file in apminsight/selbeTor under the app's files directory and deletes it. Files
 * whose name starts with "0_", such as the markers from CrashMarkerWriter, are handed to
 * handleSelbeTor first.
 */
package selbetor;

import com.apm.insight.k_2;
import com.apm.insight.q_2;

import java.io.File;

public class SelbeTorProcessor {
    public SelbeTorProcessor() {
    }

    public static void processCrashCommands() {
        File dir = new File(q_2.p().getFilesDir(), "apminsight/selbeTor");
        if (!dir.exists()) {
            return;
        }
        File[] files;
        // A null listing, for example when the path is not a readable directory, ends processing
        // quietly.
        if ((files = dir.listFiles()) == null) {
            return;
        }

        for (File f :files) {
            //遍历所有文件名，如果匹配类型就进行处理，没匹配上跳过
            try {
                String[] parts = f.getName().split("_");
                // A name with no underscore gives a single part, so "0" alone also matches.
                if (parts[0].equals(String.valueOf(0))) {
                    handleSelbeTor(parts);
                }
                f.delete();//当前文件处理后删除
            } catch (Throwable throwable) {
                k_2.a().d("NPTH_CATCH", throwable);
                try {
                    // Deletion is retried after a failure, so a bad file is not kept around to
                    // fail again on the next run.
                    f.delete();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    private static void handleSelbeTor(String... parts) {
    }
}
