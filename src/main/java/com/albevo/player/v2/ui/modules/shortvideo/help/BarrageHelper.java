/*
 * Manages the scrolling comment (barrage) layer of one short-video item. The constructor finds the
 * container and sets its top margin. bindFeed must come before onViewAttached, which builds a
 * fresh BulletScreenView and reads the feed title. Bullets arrive through updateData or
 * resetBarrages, and page lifecycle calls drive pause, resume, stop and detach. Most calls do
 * nothing while no view is attached or the view reports itself unavailable.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.danmu.DanmuControlFragment;
import com.albevo.player.v2.widget.bullet.BulletItem;
import com.albevo.player.v2.widget.bullet.BulletScreenView;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.bullet.VoiceBullet;

public class BarrageHelper {

    private static final String TAG = "BarrageHelper";
    protected FrameLayout container;
    protected BulletScreenView barrageView;
    /**
     * When both flags are set, paused wins in resumeOrStart, so a paused layer resumes instead of
     * starting again.
     */
    protected volatile boolean started;
    protected volatile boolean paused;
    protected TrackInfo trackBundle;
    protected FeedItemWrapper feedExtra;
    protected MusicItem feedModel;
    protected Context context;


    public BarrageHelper(View itemView, TrackInfo trackBundle) {
        this.container = itemView.findViewById(R.id.barrageContainer);
        // Runs from the constructor before context and trackBundle are assigned, so an override
        // must not read those fields.
        adjustTopMargin();
        this.context = container.getContext();
        this.trackBundle = trackBundle;
    }

    private BulletScreenView createBarrageView() {
        // Removes any earlier barrage view, so each attach leaves exactly one in the container.
        container.removeAllViews();
        BulletScreenView barrageView = new BulletScreenView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.addView(barrageView, params);
        barrageView.requestLayout();
        return barrageView;
    }

    private void onBarrageClick(BulletItem bulletItem) {
        String element = context.getString(R.string.track_element_click_barrage_txt);
        if (bulletItem instanceof VoiceBullet) {
            element = context.getString(R.string.track_element_click_barrage_voice);
            // Voice bullets open a control dialog for the bound feed, and this cast requires the
            // container's context to be an AppCompatActivity. Text bullets are only tracked.
            DanmuControlFragment controlFragment = DanmuControlFragment.newInstance(feedExtra);
            controlFragment.setVoiceBullet((VoiceBullet) bulletItem);
            controlFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), BarrageHelper.TAG);
        }
        TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_click_barrage), element, trackBundle, feedExtra);
    }

    protected void adjustTopMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Places the layer 24 dp below the status bar by adding that offset to the status bar
        // height.
        layoutParams.topMargin = ScreenUtils.dpToPx(24.0F) + ScreenUtils.getSystemStatusBarHeight();
    }

    public void resetBarrages(DanmuModelPool.BulletHolder danmuMessage) {
        if (barrageView != null && barrageView.isAvailable()) {
            if (danmuMessage != null && danmuMessage.getBullets() != null) {
                // Releases the player of each voice bullet in the incoming holder before handing
                // the holder to the view.
                for (BulletItem bullet : danmuMessage.getBullets()) {
                    if (bullet instanceof VoiceBullet) {
                        ((VoiceBullet) bullet).releasePlayer();
                    }
                }
                barrageView.setDataHolder(danmuMessage);
            }
        }
    }

    public void setBarrageHidden(boolean hidden) {
        if (barrageView != null) {
            // INVISIBLE rather than GONE keeps the layer's size and position while it is hidden.
            barrageView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void bindFeed(FeedItemWrapper feed) {
        this.feedExtra = feed;
        this.feedModel = feed.getFeedModel();
    }

    public void onViewAttached() {
        // A new view starts a new run, so started is cleared; paused is left as it is until
        // detach.
        started = false;
        barrageView = createBarrageView();
        barrageView.setTag(feedModel.getTitle());
        barrageView.setOnBulletClickListener(this::onBarrageClick);
    }

    public void onViewDetached() {
        // Both flags are cleared so the next attach begins neither paused nor started.
        paused = false;
        started = false;
        if (barrageView != null) {
            barrageView.stopRendering();
            barrageView = null;
        }
    }

    public void onPause() {
        paused = true;
        // paused is set even without a live view, so the next resumeOrStart takes the resume
        // branch.
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.pauseBullets();
        }
    }

    public void resumeOrStart() {
        if (paused) {
            barrageView.resumeBullets();
            paused = false;
            return;
        }
        // Repeated calls while started return here; the start itself only sets the flag and makes
        // no rendering call.
        if (started) {
            return;
        }
        started = true;
    }

    public void onStop() {
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.resetBullets();
        }
    }

    public void onPageSelected() {
        if (barrageView == null || !barrageView.isAvailable()) {
            return;
        }
        // This is the guarded entry point: resumeOrStart runs only with an attached, available
        // view.
        resumeOrStart();
    }

    public void updateData(DanmuModelPool.BulletHolder danmuMessage) {
        if (barrageView != null && barrageView.isAvailable()) {
            barrageView.setDataHolder(danmuMessage);
        }
    }

    public void setContainerVisible(boolean visible) {
        if (visible) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }
}
