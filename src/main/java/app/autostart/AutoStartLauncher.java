/*
 * Implements AutoStartTask by having a fresh AutoStartHelper open the auto-start settings.
 */
package app.autostart;

import android.content.Context;

/**
 * 自启动设置入口
 */
public class AutoStartLauncher implements AutoStartTask {
    @Override
    public void launch(Context context) {
        new AutoStartHelper().openAutoStartSettings(context);
    }
}
