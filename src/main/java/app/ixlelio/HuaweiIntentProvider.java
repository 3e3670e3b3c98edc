package app.ixlelio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The start-up manager of the Huawei phone manager.
 */
public class HuaweiIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        return intent;
    }
}
