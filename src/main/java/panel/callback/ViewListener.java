/*
 * Single callback receiving the view on which an action happened.
 */
package panel.callback;

import android.view.View;

public interface ViewListener {
    void onViewAction(View v);
}
