package app.feedmodel;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;

/**
 * A guide view attached to a detail page: it receives the page's track bundle and each feed model
 * the page shows.
 */
public interface RalmeDexListener {
    void onFeedModel(FeedItemWrapper feedModelExtra);

    void onTrackBundle(TrackInfo trackBundle);
}
