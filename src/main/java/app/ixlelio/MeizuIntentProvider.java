package app.ixlelio;

import android.content.Context;
import android.content.Intent;

/**
 * The app's page in the Meizu security app.
 */
public class MeizuIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
