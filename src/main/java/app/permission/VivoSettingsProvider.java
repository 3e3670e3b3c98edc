package app.permission;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Vivo shortcut permission. The platform tells only whether the launcher accepts pinned
 * shortcuts: 0 when it does, 2 (unknown) otherwise, as the launcher may still ask the user.
 */
public class VivoSettingsProvider implements PermissionChecker2 {

    @Override
    public int check(Context context) {
        try {
            return ShortcutManagerCompat.isRequestPinShortcutSupported(context) ? 0 : 2;
        } catch (Exception e) {
            e.getMessage();
        }
        return 2;
    }
}
