package logging;

import android.util.Log;

/**
 * Writes the privacy-hook printer's lines to logcat.
 */
public final class PrinterLog {

    public static final PrinterLog instance = new PrinterLog();

    private static final String TAG = "PrivacySentry";

    private PrinterLog() {
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }
}
