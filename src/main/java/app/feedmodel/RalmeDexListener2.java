package app.feedmodel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;

/**
 * A part of a detail page that adds its views to the page's layout and is then bound to each feed
 * model the page shows.
 */
public interface RalmeDexListener2 {
    void attachTrackBundle(Fragment fragment, ViewGroup parent, TrackInfo trackBundle);

    void bindFeedModel(FeedItemWrapper feedModelExtra);
}
