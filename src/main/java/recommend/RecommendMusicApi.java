package recommend;

import androidx.annotation.Nullable;

import java.util.List;

import feed.FeedPage;
import tags.RecommendTag;

/**
 * Recommended music: the user's own recommendations, a channel's recommendations (optionally for
 * one tag) and the tags of a channel.
 */
public interface RecommendMusicApi {

    FeedPage loadMyRecommendMusic(String lastId);

    FeedPage loadRecommendMusic(String channel, @Nullable String tag, String lastId);

    List<RecommendTag> loadRecommendTags(String channel);

    /** Music like musicCode (/music/GetRelatedReco), tagged with channel, continued from lastId. */
    FeedPage fetchRecommendList(String channel, String musicCode, String lastId);
}
