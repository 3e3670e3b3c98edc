package com.albevo.player.v2.widget.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behavior of the profile header. Every change of the header's offset is reported
 * to the scroll callback, so the page can follow the header while it scrolls.
 */
public class ProfileAppBarBehavior extends AppBarLayout.Behavior {

    public interface OnScrollCallback {
        void onScroll();
    }

    private OnScrollCallback onScrollCallback;

    public ProfileAppBarBehavior() {
    }

    public ProfileAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        boolean changed = super.setTopAndBottomOffset(offset);
        if (changed && onScrollCallback != null) {
            onScrollCallback.onScroll();
        }
        return changed;
    }
}
