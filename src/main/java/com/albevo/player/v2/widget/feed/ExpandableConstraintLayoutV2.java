/*
 * Adds an optional listener to ExpandableLayout that receives the inherited expandFraction each
 * time onStateChanged runs.
 */
package com.albevo.player.v2.widget.feed;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandableConstraintLayoutV2 extends ExpandableLayout {


    /**
     * Null by default; while no listener is set, state changes are not reported.
     */
    private OffsetListener listener = null;

    public ExpandableConstraintLayoutV2(Context context) {
        super(context);
    }

    public ExpandableConstraintLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableConstraintLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OffsetListener getListener() {
        return listener;
    }

    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStateChanged() {
        if (this.listener != null) {
            // Passes the fraction as it reads at this call, with no smoothing or clamping.
            listener.onOffsetChanged(expandFraction);
        }
    }

    public interface OffsetListener {
        void onOffsetChanged(float offset);
    }

}
