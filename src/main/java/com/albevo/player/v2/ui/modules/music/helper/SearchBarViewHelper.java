/*
 * Adds a HomeTimeRewardView to the navigation bar and returns it, or returns null when the bar is
 * null or the time reward feature is off.
 */
package com.albevo.player.v2.ui.modules.music.helper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.color.ResourceUtilsKt;

import com.albevo.player.v2.ui.modules.music.HomeTimeRewardView;
import com.albevo.player.v2.ui.modules.music.MusicModuleConfig;
import com.albevo.player.v2.widget.search.SimpleNavigationBar;

public class SearchBarViewHelper {

    public static HomeTimeRewardView addSearchBarView(SimpleNavigationBar navigation_bar, int appendId) {
        if (navigation_bar == null || !MusicModuleConfig.isTimeRewardEnabled()) {
            return null;
        }

        Context context = navigation_bar.getContext();
        HomeTimeRewardView timeRewardView = new HomeTimeRewardView(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Centred vertically in the bar, with its end aligned to the view with id appendId and
        // pushed off by a 38 dp right margin converted to pixels.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = appendId;
        layoutParams.rightMargin = ResourceUtilsKt.dpToPxInt(38f);
        navigation_bar.addView(timeRewardView, layoutParams);
        return timeRewardView;
    }
}
