package com.albevo.player.v2.ui.modules.music.feedv2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;

/**
 * The pull-to-refresh guide laid over the feed: a dimmed layer with the hint in the middle. A tap
 * anywhere hides it; showing it is tracked with the feed's page and channel.
 */
public class GuideView extends FrameLayout {

    private final TrackInfo trackInfo;

    public GuideView(@NonNull Context context, TrackInfo trackInfo) {
        super(context);
        this.trackInfo = trackInfo;
        setBackgroundColor(Color.parseColor("#99000000"));
        setVisibility(GONE);
        TextView tip = new TextView(context);
        tip.setText(R.string.feed_pull_refresh);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16f);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void show() {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        bringToFront();
        if (trackInfo != null) {
            TrackHelper.trackPageElement(getContext().getString(R.string.track_element_feed_refresh), trackInfo.getPageTitle(), trackInfo.getChannel());
        }
    }
}
