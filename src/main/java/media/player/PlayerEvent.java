/*
 * Player events, each with an audio form and most with a video form, plus helper checks that sort
 * them into groups. isReady marks events after which the media can play, isPending marks a waiting
 * state, and isDone combines the two. Expiry is checked separately by isExpired.
 */
package media.player;

public enum PlayerEvent {

    PREPARED, VIDEO_PREPARED,

    SEEK, VIDEO_SEEK,

    LOOP, VIDEO_LOOP,

    VIDEO_RENDERING_START,

    PENDING, VIDEO_PENDING,

    RESUMED, VIDEO_RESUMED,

    COMPLETE, VIDEO_COMPLETE,

    ERROR, VIDEO_ERROR,

    PAUSE,

    VIDEO_EXPIRE, AUDIO_EXPIRE,

    // 切换音效
    VIDEO_CHANGE_DJ_EFFECT,
    LOCAL_ERROR,
    LOCAL_VIDEO_ERROR;


    /**
     * Ordinal comparison behaves the same as comparing the constants directly, since each constant
     * has its own ordinal.
     */
    public boolean isExpired() {
        int ord = ordinal();

        return ord == VIDEO_EXPIRE.ordinal()
                || ord == AUDIO_EXPIRE.ordinal();
    }

    /**
     * Excluded from ready: SEEK and VIDEO_SEEK, COMPLETE, ERROR, PAUSE, both expiry events, the
     * DJ-effect change and both local errors.
     */
    public boolean isReady() {
        int ord = ordinal();

        return ord == PREPARED.ordinal()
                || ord == VIDEO_PREPARED.ordinal()
                || ord == LOOP.ordinal()
                || ord == VIDEO_LOOP.ordinal()
                || ord == VIDEO_RENDERING_START.ordinal()
                || ord == PENDING.ordinal()
                || ord == VIDEO_PENDING.ordinal()
                || ord == RESUMED.ordinal()
                || ord == VIDEO_RESUMED.ordinal()
                ;
    }

    public boolean isPending() {
        return this == PENDING || this == VIDEO_PENDING;
    }

    /** Playing: ready and no longer pending (MusicItem.isStatusDone, read as "playing" by the player). */
    public boolean isDone() {
        // For example, PENDING is ready but pending, so it gives false; RESUMED is ready and not
        // pending, so it gives true; PAUSE is not ready, so it gives false.
        return isReady() && !isPending();
    }
}
