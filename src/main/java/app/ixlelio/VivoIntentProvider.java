package app.ixlelio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The background start-up manager of the vivo permission manager.
 */
public class VivoIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        return intent;
    }
}
