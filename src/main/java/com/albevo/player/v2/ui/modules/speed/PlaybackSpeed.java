/*
 * Process-wide playback speed, kept in a static field behind a singleton; updateSpeed pushes
 * accepted values to PlayerFacade.
 */
package com.albevo.player.v2.ui.modules.speed;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AnonymityIdManager;

public final class PlaybackSpeed {
    public static final PlaybackSpeed INSTANCE = new PlaybackSpeed();
    private static float speed = 1f;

    private PlaybackSpeed() {}

    public final float getSpeed() {
        return speed;
    }

    /**
     * Stores the value without a range check and without telling the player.
     */
    public final void setSpeed(float v) {
        speed = v;
    }

    public final void updateSpeed(float v) {
        // Requests are ignored while AnonymityIdManager is enabled.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        // only speeds between 0.5x and 2x are applied
        if (v < 0.5f) {
            return;
        }
        if (v > 2f) {
            return;
        }
        // For example, 2.5f is rejected and the stored speed stays as it was.
        speed = v;
        PlayerFacade.getInstance().setSpeed(speed);
    }
}
