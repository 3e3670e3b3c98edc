/*
 * Callback interface that delivers one text message to its implementer.
 */
package app.player.callbacks;

public interface MessageCallback {
    void onMessage(String message);
}
