package com.albevo.player.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One panel (for example the "+" extras) inside the panel container of a PanelSwitchHelper
 * layout; a tap on the view with {@link #getTriggerViewId()} opens it in place of the keyboard.
 */
public class PanelView extends FrameLayout {
    private int triggerViewId = NO_ID;

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTriggerViewId() {
        return triggerViewId;
    }

    public void setTriggerViewId(int triggerViewId) {
        this.triggerViewId = triggerViewId;
    }
}
