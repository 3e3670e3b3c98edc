package app.feedmodel;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

/**
 * A detail page part that shows one feed model and is handed each new one.
 */
public interface FeedModelListener {
    void setFeedModel(FeedItemWrapper feedModelExtra);
}
