/*
 * Utility with one static send method taking a ViewCallback and a message.
 */
package app.player.callbacks;

public final class MessageSender {
    public static void send(ViewCallback callback, String msg) {
    }
}
