/*
 * Implements the follow-listen service by calling repositories obtained through getRepository and
 * converting their DTOs into the view models the interface returns. Most read methods return null
 * when the repository returns null. Otherwise they copy fields across, mapping songs through
 * MediaFeedMapper and skipping nested parts that are absent or empty. The write methods forward
 * their arguments unchanged to a repository call and return nothing. A lazily created shared
 * instance is reached through getInstance.
 */
package com.albevo.player.v2.business.followlisten;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;

import com.lanrenex.domain.BaseDomain;

import app.im.message.ImMessage;
import app.im.message.ReplyPayload;
import app.im.message.TextMessage;
import app.im.message.TypedContent;
import app.parser.PageResult;

import music.room.model.GroupPageDto;
import music.room.model.GroupPageRequest;
import music.room.model.RoomConfigBundle;
import music.room.model.RoomDetailDto;
import music.room.model.RoomMessage;
import music.room.model.RoomMusicPageDto;
import music.room.model.RoomPlaylistDto;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

import model.FollowRoomMessage;
import model.FollowRoomMessageData;
import model.MediaPageVo;
import model.RoomDetailVo;
import model.RoomHomeInfo;
import model.RoomMessageList;
import model.RoomMusicInfo;
import model.RoomUserList;

public class FollowListenServiceImpl extends BaseDomain implements FollowListenService {

    @Override
    public MusicItem getCurrentMusic(String roomCode) {
        // A null song from the repository is passed back as null rather than mapped.
        SongInfo song = getRepository().followListenRepository().getCurrentPlay(roomCode);
        if (song == null) {
            return null;
        }
        return MediaFeedMapper.fromEntity(song);
    }

    @Override
    public MediaPageVo getRoomMusicPage(String roomCode, String lastId, int limit) {
        RoomMusicPageDto songList = getRepository().followListenRepository().getMusicList(roomCode, lastId, limit);
        if (songList == null) {
            return null;
        }
        MediaPageVo output = new MediaPageVo();
        // The list is set only when the page has songs; an empty page leaves it unset.
        if (ListUtils.isNotEmpty(songList.getMusicList())) {
            List<MusicItem> dataList = new ArrayList<>();
            for (SongInfo song : songList.getMusicList()) {
                dataList.add(MediaFeedMapper.fromEntity(song));
            }
            output.setList(dataList);
        }
        // hasMore is true whenever this page returned any song, so a caller keeps paging until a
        // request comes back empty. For example, a page of 20 songs gives true and a page of 0
        // gives false.
        output.setHasMore(ListUtils.size(songList.getMusicList()) > 0);
        // The repository's lastId is passed through as the cursor for the next request.
        output.setLastId(songList.getLastId());
        return output;
    }

    @Override
    public RoomDetailVo getRoomDetail(String roomCode) {
        // Room detail is fetched through the repository's joinRoom call, and a null reply gives a
        // null result.
        RoomDetailDto roomDetailDto = getRepository().followListenRepository().joinRoom(roomCode);
        if (roomDetailDto == null) {
            return null;
        }
        RoomDetailVo output = new RoomDetailVo();
        output.setRoomCode(roomDetailDto.getRoomCode());
        output.setOwnerUid(roomDetailDto.getOwnerUid());
        output.setTitle(roomDetailDto.getTitle());
        output.setCover(roomDetailDto.getCover());
        output.setAvatar(roomDetailDto.getAvatar());
        output.setNickname(roomDetailDto.getNickname());
        output.setType(roomDetailDto.getType());
        output.setDescription(roomDetailDto.getDescription());
        // currentMusic stays unset when the room reports no current song.
        if (roomDetailDto.getCurrentMusic() != null) {
            output.setCurrentMusic(MediaFeedMapper.fromEntity(roomDetailDto.getCurrentMusic()));
        }
        // Each playlist entry keeps its role, avatar and uid. An empty playlist leaves the field
        // unset.
        if (ListUtils.isNotEmpty(roomDetailDto.getPlaylist())) {
            List<FollowRoomMessage.FollowRoomBody> playlist = new ArrayList<>();
            for (RoomPlaylistDto.RoomPlaylistItemDto middleRoomPlayListItem : roomDetailDto.getPlaylist()) {
                FollowRoomMessage.FollowRoomBody item = new FollowRoomMessage.FollowRoomBody();
                item.setRole(middleRoomPlayListItem.getRole());
                item.setAvatar(middleRoomPlayListItem.getAvatar());
                item.setUid(middleRoomPlayListItem.getUid());
                playlist.add(item);
            }
            output.setPlaylist(playlist);
        }
        if (roomDetailDto.getOwner() != null) {
            RoomPlaylistDto.RoomPlaylistItemDto song = roomDetailDto.getOwner();
            FollowRoomMessage.FollowRoomBody item = new FollowRoomMessage.FollowRoomBody();
            // The owner entry is given role 1 regardless of any role on the DTO, while the
            // playlist entries above copy their own.
            item.setRole(1);
            item.setAvatar(song.getAvatar());
            item.setUid(song.getUid());
            output.setOwner(item);
        }
        // Share fields are copied only when share info exists, while onlineCount below is copied
        // in every case.
        SongInfo.ShareInfo shareInfo = roomDetailDto.getShareInfo();
        if (shareInfo != null) {
            output.setShareDesc(shareInfo.getDesc());
            output.setShareCover(shareInfo.getCover());
            output.setShareTitle(shareInfo.getTitle());
            output.setShareLink(shareInfo.getLink());
        }
        output.setOnlineCount(roomDetailDto.getOnlineCount());
        return output;
    }

    @Override
    public RoomUserList getRoomUsers(String uid, int lastId, int limit) {
        // Reads the user's playlists from the song-sheet repository rather than the follow-listen
        // repository, and hands them to RoomUserList.parse with the extra argument 1.
        return RoomUserList.parse(getRepository().songSheet().getUserPlaylists(uid, lastId, limit), 1);
    }

    @Override
    public FollowRoomMessage getRoomPlaylist(String roomCode, String lastId, int limit) {
        RoomPlaylistDto data = getRepository().followListenRepository().getRoomUserList(roomCode, lastId, limit);
        if (data == null) {
            return null;
        }
        // When the repository page has no members, the returned message has no list, lastId or
        // hasMore set.
        FollowRoomMessage output = new FollowRoomMessage();
        if (ListUtils.isNotEmpty(data.getList())) {
            List<FollowRoomMessage.FollowRoomBody> playList = new ArrayList<>();
            for (RoomPlaylistDto.RoomPlaylistItemDto playlistItemDto : data.getList()) {
                // the current user is left out of the list
                if (StringUtils.equals(playlistItemDto.getUid(), AccountManager.getInstance().getUserId())) {
                    continue;
                }
                FollowRoomMessage.FollowRoomBody item = new FollowRoomMessage.FollowRoomBody();
                item.setUid(playlistItemDto.getUid());
                item.setAvatar(playlistItemDto.getAvatar());
                playList.add(item);
            }
            output.setList(playList);
            output.setLastId(data.getLastId());
            // hasMore counts the entries the page returned, including the current user, so paging
            // only stops once a request returns no members.
            output.setHasMore(ListUtils.size(data.getList()) > 0);
        }
        return output;
    }

    @Override
    public List<RoomMessageList> getRoomMessages(String channel, String lastId, String limit) {
        // A null page is not treated as an error: the list and cursor keep their initial values
        // and parse still runs.
        PageResult<RoomMessage> input = getRepository().followListenRepository().getList(channel, lastId, limit);
        String cursor = "";
        List<RoomMessage> list = new ArrayList<>();
        if (input != null) {
            cursor = input.getLastId();
            list = input.getList();
        }
        return RoomMessageList.parse(list, cursor);
    }

    @Override
    public RoomHomeInfo.RoomHomeConfig getRoomHomeConfig() {
        // A null config gives a null result. Otherwise tags are converted one by one in their
        // original order, and the tag list is empty rather than null when there are none.
        RoomConfigBundle.RoomConfig roomConfig = getRepository().followListenRepository().enterCfg();
        if (roomConfig == null) {
            return null;
        }
        List<RoomHomeInfo.RoomHomeItem> tagList = new ArrayList<>();
        if (ListUtils.isNotEmpty(roomConfig.getTagList())) {
            for (RoomConfigBundle.RoomTag typeTag : roomConfig.getTagList()) {
                tagList.add(new RoomHomeInfo.RoomHomeItem(typeTag.getId(), typeTag.getName(), typeTag.getIcon()));
            }
        }
        return new RoomHomeInfo.RoomHomeConfig(roomConfig.getTitle(), roomConfig.getDesc(), roomConfig.getCover(), tagList);
    }

    @Override
    public MusicItem getRoomMusic(String roomCode, String musicCode) {
        // Asks the repository's getNextPlay for the given room and music code and maps the song,
        // or returns null when there is none.
        SongInfo middleRoomPlayListItem = getRepository().followListenRepository().getNextPlay(roomCode, musicCode);
        if (middleRoomPlayListItem == null) {
            return null;
        }
        return MediaFeedMapper.fromEntity(middleRoomPlayListItem);
    }

    @Override
    public FollowRoomMessageData getGroupMessages(String groupId, int pageNumber, int pageSize) {
        // The paging arguments are wrapped in a request object for the message repository, not the
        // follow-listen repository.
        GroupPageRequest param = new GroupPageRequest();
        param.setGroupId(groupId);
        param.setPageNumber(pageNumber);
        param.setPageSize(pageSize);
        GroupPageDto data = getRepository().messageRepository().findMessage(param);
        if (data == null) {
            return null;
        }
        FollowRoomMessageData output = new FollowRoomMessageData();
        // The message list is always set, and is empty when the page has no messages, unlike the
        // other read methods, which leave lists unset.
        List<FollowRoomMessageData.GroupMessageVo> messageList = new ArrayList<>();
        if (ListUtils.isNotEmpty(data.getMessageList())) {
            for (GroupPageDto.GroupMessageDto item : data.getMessageList()) {
                FollowRoomMessageData.GroupMessageVo message = new FollowRoomMessageData.GroupMessageVo();
                message.setMsgId(item.getMsgId());
                message.setTime(item.getTime());
                // Sender nickname and avatar are copied only when a sender exists.
                if (item.getSender() != null) {
                    ImMessage.SenderInfo sender = new ImMessage.SenderInfo();
                    sender.setNickName(item.getSender().getNickname());
                    sender.setHeaderImageUrl(item.getSender().getAvatar());
                    message.setSender(sender);
                }
                if (ListUtils.isNotEmpty(item.getContentList())) {
                    List<TypedContent> contentList = new ArrayList<>();
                    for (GroupPageDto.GroupMessageDto.GroupMessageContentDto content : item.getContentList()) {
                        TypedContent contentItem = new TypedContent();
                        // The type is copied for every content entry, and the entry is added to
                        // the list even when no content object is attached.
                        contentItem.setType(content.getType());
                        if (content.getPayload() != null) {
                            // Only three shapes get a content object: type "text" becomes a
                            // TextMessage, and type "custom" with custom type "reply" or "gift"
                            // becomes a ReplyPayload. Any other type, any other custom type or a
                            // missing payload leaves the content empty, so the receiver sees just
                            // the type.
                            if (StringUtils.equals(content.getType(), "text")) {
                                TextMessage textMessage = new TextMessage();
                                textMessage.setText(content.getPayload().getText());
                                contentItem.setContent(textMessage);
                            } else if (StringUtils.equals(content.getType(), "custom")) {
                                if (StringUtils.equals(content.getPayload().getCustomType(), "reply")) {
                                    ReplyPayload replyPayload = new ReplyPayload();
                                    replyPayload.setType(content.getPayload().getCustomType());
                                    replyPayload.setData(content.getPayload().getData());
                                    // The payload's extra field becomes the ReplyPayload's desc.
                                    replyPayload.setDesc(content.getPayload().getExtra());
                                    contentItem.setContent(replyPayload);
                                } else if (StringUtils.equals(content.getPayload().getCustomType(), "gift")) {
                                    ReplyPayload replyPayload = new ReplyPayload();
                                    replyPayload.setType(content.getPayload().getCustomType());
                                    replyPayload.setData(content.getPayload().getData());
                                    replyPayload.setDesc(content.getPayload().getExtra());
                                    contentItem.setContent(replyPayload);
                                }
                            }
                        }
                        contentList.add(contentItem);
                    }
                    message.setContentList(contentList);
                }
                messageList.add(message);
            }
        }
        output.setMessageList(messageList);
        return output;
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call. JVM class
     * initialisation makes that creation happen once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final FollowListenServiceImpl INSTANCE = new FollowListenServiceImpl();
    }

    public static FollowListenServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void removeRoom(String roomCode) {
        getRepository().followListenRepository().delRoom(roomCode);
    }

    @Override
    public void sendMessage(String roomCode, String uid, String content) {
        // Forwards to the repository's likeComment with the same three arguments.
        getRepository().followListenRepository().likeComment(roomCode, uid, content);
    }

    @Override
    public void sendReplyMessage(String roomCode, String uid, String content, String replayContent) {
        // Forwards to replayComment, passing replayContent unchanged as the fourth argument.
        getRepository().followListenRepository().replayComment(roomCode, uid, content, replayContent);
    }

    @Override
    public RoomHomeInfo getRoomHome() {
        // Parses whatever getConfig returns, leaving null handling to RoomHomeInfo.parse.
        return RoomHomeInfo.parse(getRepository().followListenRepository().getConfig());
    }

    @Override
    public RoomMusicInfo getRoomMusicInfo(String roomCode) {
        // The room info is handed to RoomMusicInfo.parse without a null check here.
        return RoomMusicInfo.parse(getRepository().followListenRepository().getRoomInfo(roomCode));
    }

    @Override
    public void addClickCount(String roomCode, int clickNum) {
        // The click count is forwarded as given to the repository's like call.
        getRepository().followListenRepository().like(roomCode, clickNum);
    }

    @Override
    public void endRoom(String roomCode) {
        // Forwards the room code to the repository's exitRoom.
        getRepository().followListenRepository().exitRoom(roomCode);
    }

    @Override
    public void reportMusicAction(String roomCode, String musicCode, int type) {
        // The type value is passed through to wantListenMusic without any checking.
        getRepository().followListenRepository().wantListenMusic(roomCode, musicCode, type);
    }

    @Override
    public void updateRoomTitle(String title, String roomCode) {
        // Title and room code reach editRoom in the same order they arrive.
        getRepository().followListenRepository().editRoom(title, roomCode);
    }

    @Override
    public RoomMusicInfo createPlaylist(String title, String playlistIds) {
        // The repository creates the playlist, and its reply is parsed into a RoomMusicInfo.
        return RoomMusicInfo.parse(getRepository().followListenRepository().createRoomPlaylist(title, playlistIds));
    }
}
