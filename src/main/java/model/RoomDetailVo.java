package model;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A follow-listen room as its screen shows it: owner, title and cover, the song playing, the
 * people on the seats, the share texts and how many are online.
 */
public class RoomDetailVo {
    private String roomCode;
    private String ownerUid;
    private String title;
    private String cover;
    private String avatar;
    private String nickname;
    private String type;
    private String description;
    private MusicItem currentMusic;
    private List<FollowRoomMessage.FollowRoomBody> playlist = new ArrayList<>();
    private FollowRoomMessage.FollowRoomBody owner;
    private String shareDesc;
    private String shareCover;
    private String shareTitle;
    private String shareLink;
    private String onlineCount;

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MusicItem getCurrentMusic() {
        return currentMusic;
    }

    public void setCurrentMusic(MusicItem currentMusic) {
        this.currentMusic = currentMusic;
    }

    public List<FollowRoomMessage.FollowRoomBody> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<FollowRoomMessage.FollowRoomBody> playlist) {
        this.playlist = playlist;
    }

    public FollowRoomMessage.FollowRoomBody getOwner() {
        return owner;
    }

    public void setOwner(FollowRoomMessage.FollowRoomBody owner) {
        this.owner = owner;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareCover() {
        return shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }
}
