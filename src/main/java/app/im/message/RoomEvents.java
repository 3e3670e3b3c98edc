/*
 * Groups string constants. MessageType values are matched against each item's type field in
 * IMMessageDispatcher, and RoomAction holds names for joining and leaving a room.
 */
package app.im.message;

public class RoomEvents {

    public interface  MessageType {

        String MESSAGE_CENTER = "messageCenter";

        //普通消息
        String TEXT = "text";

        String CUSTOM = "custom";

        //回复
        String REPLY = "reply";

        /**
         * 送礼物
         */
        String GIFT = "gift";

    }

    public interface RoomAction {
        String JOIN_ROOM = "join_room";
        String EXIT_ROOM = "exit_room";
    }

}
