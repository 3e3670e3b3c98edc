package model;

import music.room.model.RoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a channel's room list, carrying the cursor of the page it came in.
 */
public class RoomMessageList {
    private RoomMessage message;
    private String lastId;

    public static List<RoomMessageList> parse(List<RoomMessage> list, String cursor) {
        List<RoomMessageList> result = new ArrayList<>();
        if (list != null) {
            for (RoomMessage message : list) {
                RoomMessageList item = new RoomMessageList();
                item.message = message;
                item.lastId = cursor;
                result.add(item);
            }
        }
        return result;
    }

    public RoomMessage getMessage() {
        return message;
    }

    public String lastId() {
        return lastId;
    }
}
