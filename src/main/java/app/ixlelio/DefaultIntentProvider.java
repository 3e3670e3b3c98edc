package app.ixlelio;

import android.net.Uri;
import android.provider.Settings;

import android.content.Context;
import android.content.Intent;

/**
 * The app's details page in the system settings, from where auto-start can be allowed on any device.
 */
public class DefaultIntentProvider implements IntentProvider {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
