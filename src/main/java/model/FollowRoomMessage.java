package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the people in a follow-listen room, with the cursor of the next page.
 */
public class FollowRoomMessage {
    private List<FollowRoomBody> list = new ArrayList<>();
    private String lastId;
    private boolean hasMore;

    public void setList(List<FollowRoomBody> list) {
        this.list = list;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<FollowRoomBody> getList() {
        return list;
    }

    public String getCursor() {
        return lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * A person in the room: uid, avatar, role (1: the owner) and the seat shown in the header.
     */
    public static class FollowRoomBody {
        private String uid;
        private String avatar;
        private int role;
        private int seat;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getSeat() {
            return seat;
        }
    }
}
