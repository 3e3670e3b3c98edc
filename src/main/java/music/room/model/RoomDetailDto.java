package music.room.model;

import com.albevo.player.v2.repository.media.data.SongInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * A listen-together room as joined: owner, title, cover, the song playing, the people in it,
 * share details and how many are online.
 */
public class RoomDetailDto implements HttpMarker {
    private String roomCode;
    private String ownerUid;
    private String title;
    private String cover;
    private String avatar;
    private String nickname;
    private String type;
    private String description;
    private SongInfo currentMusic;
    private List<RoomPlaylistDto.RoomPlaylistItemDto> playlist;
    private RoomPlaylistDto.RoomPlaylistItemDto owner;
    private SongInfo.ShareInfo shareInfo;
    private String onlineCount;

    public String getRoomCode() {
        return roomCode;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public SongInfo getCurrentMusic() {
        return currentMusic;
    }

    public List<RoomPlaylistDto.RoomPlaylistItemDto> getPlaylist() {
        return playlist;
    }

    public RoomPlaylistDto.RoomPlaylistItemDto getOwner() {
        return owner;
    }

    public SongInfo.ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getOnlineCount() {
        return onlineCount;
    }
}
