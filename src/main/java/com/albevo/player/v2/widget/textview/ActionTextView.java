package com.albevo.player.v2.widget.textview;

import androidx.annotation.StringRes;

/**
 * A view that shows an action's label or count, such as the comment button of a video.
 */
public interface ActionTextView {

    void setText(@StringRes int resId);

    void setText(CharSequence cs);
}
