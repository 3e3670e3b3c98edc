package com.albevo.player.main.feed.detail.widget.action.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;

/**
 * One icon-font action of the detail page's action layout. It keeps the bound item and the track
 * bundle for its click; a tap calls onClick.
 */
public abstract class ActionItemView extends AppCompatTextView {
    @Nullable
    private FeedItemWrapper feedModelExtra;
    @Nullable
    private TrackInfo trackBundle;

    public ActionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setTypeface(ResourcesCompat.getFont(context, R.font.ky_iconfont));
        setTextColor(ContextCompat.getColor(context, R.color.ky_color_FFFFFFFF));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
        setOnClickListener(v -> onClick());
    }

    public abstract void onClick();

    public void bindModel(@NonNull FeedItemWrapper feedModelExtra) {
        this.feedModelExtra = feedModelExtra;
    }

    @Nullable
    public FeedItemWrapper getFeedModelExtra() {
        return feedModelExtra;
    }

    public void setTrackBundle(@Nullable TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }

    public TrackInfo getTrackBundle() {
        return trackBundle;
    }

    /** Called once the view is in its layout, for views that add siblings of their own. */
    public void attachToLayout() {
    }

    public void setContentAlpha(float value) {
        setAlpha(value);
    }
}
