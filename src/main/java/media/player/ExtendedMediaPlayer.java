/*
 * Extends MediaPlayer2 with initialisation and PlayerListener registration.
 */
package media.player;

public interface ExtendedMediaPlayer extends MediaPlayer2 {
    void initPlayer();
    void addPlayerListener(PlayerListener listener);
    void removePlayerListener(PlayerListener listener);
}
