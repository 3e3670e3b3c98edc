/*
 * Single callback reporting a view and whether it now has focus.
 */
package panel.callback;

import android.view.View;

public interface FocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
