package app.ixlelio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The start-up app list of the ColorOS safe center.
 */
public class OppoIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        return intent;
    }
}
