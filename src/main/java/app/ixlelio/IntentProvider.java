/*
 * Builds an Intent from the caller's Context.
 */
package app.ixlelio;

import android.content.Context;
import android.content.Intent;

public interface IntentProvider {
    Intent createIntent(Context context);
}
