/*
 * Shared string keys that name three message channels.
 */
package app.message;

public interface MessageChannels {
    String messageCenterKey = "messageCenter";
    String connectorTrackKey = "connectorTrack";
    String liveMessageKey = "liveMessage";
}
