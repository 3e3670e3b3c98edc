package live;

import com.albevo.player.v2.repository.media.data.SongInfo;

/**
 * A gallery (atlas) work as the server lists it: a song entry that may also point at a live room
 * (room id, anchor, online count and cover) and says whether it is free.
 */
public class AtlasItem extends SongInfo {
    private static final long serialVersionUID = 1L;

    private String roomId;
    private String anchorName;
    private String anchorAvatar;
    private String onlineCount;
    private String liveCover;
    private boolean free;

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public boolean isFree() {
        return free;
    }

    /** The gallery picture id, its audit status and shelf status as the server lists them. */
    private String picId;
    private String auditStatus;
    private String shelfStatus;

    public String getPicId() {
        return picId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getShelfStatus() {
        return shelfStatus;
    }
}
