/*
 * Holds a weak reference to one view and sets its alpha from the view's enabled state and a
 * switch. While the switch is on, disabled views get the theme's disabledAlpha attribute and
 * enabled ones get 1.0.
 */
package ui.alpha;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.resources.AppResources;

public class DisableAlphaHelper {

    /**
     * Weak so the helper does not keep the view alive. All updates stop once the view is
     * collected.
     */
    private WeakReference<View> viewRef;
    private boolean changeAlphaWhenDisable = true;
    private float enabledAlpha = 1.0f;
    private float disabledAlpha = 0.5f;
    private float themeDisabledAlpha = 0.5f;

    public DisableAlphaHelper(@NonNull View view) {
        viewRef = new WeakReference<>(view);
        themeDisabledAlpha = ThemeUtils.getFloatAttr(view.getContext(), AppResources.Attr.disabledAlpha);
    }

    public DisableAlphaHelper(@NonNull View view, float disabledAlpha, float themeDisabledAlpha) {
        viewRef = new WeakReference<>(view);
        this.disabledAlpha = disabledAlpha;
        this.themeDisabledAlpha = themeDisabledAlpha;
    }

    public void updateAlpha(View target, boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        // For example, with the switch on, enabled false and themeDisabledAlpha 0.5, the alpha is
        // 0.5. With the switch off it is 1.0 either way.
        float alpha = changeAlphaWhenDisable ? (enabled ? enabledAlpha : themeDisabledAlpha) : enabledAlpha;
        // Only a different target is synced into the view's enabled state. When the view is itself
        // the target, it has already changed, and calling setEnabled again would loop back here.
        if (target != view && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
        view.setAlpha(alpha);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        View view = viewRef.get();
        // Applies the new switch immediately, using the view's current enabled state.
        if (view != null) {
            updateAlpha(view, view.isEnabled());
        }
    }
}
