package app.autostart;

import android.content.Context;

/**
 * Opens the system screen where the user lets the app start on its own.
 */
public interface AutoStartTask {
    void launch(Context context);
}
