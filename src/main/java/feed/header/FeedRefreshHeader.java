/*
 * Pull-to-refresh header view for the feed: it inflates a layout with one tips TextView and
 * switches its text between pull, release, refreshing and success strings as the refresh widget
 * calls back. The refreshing flag, set by onTrigger and cleared by reset, keeps onPull from
 * overwriting the refreshing text, and atTop records whether the last pull distance was zero.
 */
package feed.header;

import util.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.ui.widgets.refresh.RefreshHeader;

/**
 * 首页下拉刷新头视图
 */
public class FeedRefreshHeader extends RelativeLayout implements RefreshHeader {

    private static final String TAG = "FeedRefreshHeader";
    private final TextView tipsView;
    private boolean refreshing;
    private boolean atTop = true;

    public FeedRefreshHeader(Context context) {
        this(context, null);
    }

    public FeedRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.feed_refresh_header, this);
        this.tipsView = findViewById(R.id.tips);
    }

    @Override
    public int getHeaderHeight() {
        // Uses the measured height, so it is zero until the view has been measured.
        return getMeasuredHeight();
    }


    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public void onTrigger(boolean triggered) {
        if (triggered) {
            refreshing = true;
            tipsView.setText(R.string.feed_refreshing);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshing) {
            // Switches to the success text only if the refreshing text is still shown, so a tip
            // set elsewhere meanwhile is kept.
            if (StringUtils.isEqual(tipsView.getText().toString(), AppContext2.getContext().getString(R.string.feed_refreshing))) {
                tipsView.setText(R.string.feed_refresh_success);
            }
        }
    }

    @Override
    public void onPull(float distance) {
        atTop = distance == 0;
        if (!refreshing) {
            // Any distance above 1 shows the release text; a distance of 0 up to 1, such as 0.5,
            // still shows the pull text.
            tipsView.setText(distance > 1 ? R.string.feed_release_refresh : R.string.feed_pull_refresh);
        }
    }

    @Override
    public void reset() {
        refreshing = false;
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public boolean isAtTop() {
        return atTop;
    }

}
