/*
 * Receives player events with a message and bundle, plain messages, and names itself.
 */
package media.player;

import android.os.Bundle;

public interface PlayerListener {

    void onPlayerEvent(PlayerEvent event, String message, Bundle bundle);

    void onPlayerMessage(String message);

    String getName();
}
