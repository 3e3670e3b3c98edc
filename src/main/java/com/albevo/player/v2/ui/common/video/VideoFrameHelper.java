/*
 * Wires listeners for the lyrics view on a video page. bindLrcClick sends clicks to onLrcClick.
 * When the view sits in a FragmentActivity and has a current model with lyrics, onLrcClick logs a
 * tracking event with the page title and channel, then opens a SongWordBottomSheet.
 * bindPraiseMargin finds the videoUserInfo layout from the praise view's root. Each time that
 * layout reports a change, it recomputes the target view's bottom margin so the view stays above
 * that layout plus a dp gap.
 */
package com.albevo.player.v2.ui.common.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.dialog.SongWordBottomSheet;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.widget.lrc.LrcViewGroup;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;
import com.albevo.player.widget.OnChangeConstraintLayout;
import app.util4.ScreenUtils;

import java.util.HashMap;

public class VideoFrameHelper {


    private static void onLrcClick(LrcViewGroup lrcView, TrackInfo trackBundle, View v) {
        Context context = v.getContext();
        // The cast to FragmentActivity below relies on this instanceof check. Without a current
        // model there is nothing to show, so the click is ignored.
        if (context instanceof FragmentActivity && lrcView.getCurrentModel() != null) {
            if (!lrcView.hasLyrics()) {
                return;
            }

            HashMap<String, Object> cLogParams = new HashMap<>();
            cLogParams.put("page_title", trackBundle.getPageTitle());
            cLogParams.put("channel", trackBundle.getFullChannel());
            TrackHelper.trackElementWithParams(context.getResources().getString(R.string.track_element_lrc_click), cLogParams);
            new SongWordBottomSheet((FragmentActivity) context, lrcView.getCurrentModel(), 94, false).showDialog();
        }
    }

    private static void updateBottomMargin(OnChangeConstraintLayout layout, View updateView, int dp) {
        int t = layout.getTop();
        int pH = ((View) layout.getParent()).getHeight();
        ((ViewGroup.MarginLayoutParams) updateView.getLayoutParams()).bottomMargin = pH - t + ScreenUtils.dpToPx(dp);
        updateView.requestLayout();
    }

    public static void bindLrcClick(LrcViewGroup lrcView, final TrackInfo trackBundle) {
        lrcView.setOnClickListener(view -> onLrcClick(lrcView, trackBundle, view));
    }

    public static void bindPraiseMargin(final View updateView, final int dp, PraiseFrameLayout praiseFrameLayout) {
        OnChangeConstraintLayout layout = praiseFrameLayout.getRootView().findViewById(R.id.videoUserInfo);
        layout.setOnChangeListener(() -> updateBottomMargin(layout, updateView, dp));
    }
}
