/*
 * A button whose alpha follows its enabled state through a lazily created DisableAlphaHelper.
 */
package ui.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DisableAlphaButton extends AppCompatButton implements AlphaWhenDisableView {

    private DisableAlphaHelper helper;

    public DisableAlphaButton(Context context) {
        super(context);
    }

    public DisableAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created on first use, so no constructor has to set it up.
     */
    private DisableAlphaHelper getHelper() {
        if (helper == null) {
            helper = new DisableAlphaHelper(this);
        }
        return helper;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The button itself is passed as target, so the helper only sets alpha and does not call
        // setEnabled back.
        getHelper().updateAlpha(this, enabled);
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }
}
