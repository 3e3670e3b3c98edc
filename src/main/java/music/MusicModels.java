package music;

import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * Kinds of feed song that are handled apart from the plain MusicItem.
 */
public final class MusicModels {

    private MusicModels() {
    }

    /** A song the feed adds to the play list and plays at once on a click. */
    public static class DirectPlayMusic extends MusicItem {
        private static final long serialVersionUID = 1L;
    }
}
