package app.ixlelio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The auto-start management page of the MIUI security center.
 */
public class XiaomiIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        return intent;
    }
}
