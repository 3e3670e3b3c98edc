package app.comment.api;

import app.model.feed.EmptyResult;
import app.model.feed.ItemId;
import app.model.feed.PagedList;
import app.model.feed.PagedListText;
import app.model.feed.SongLyrics;
import app.comment.data.AudioCommentPage;
import app.comment.data.CommentPage;
import app.comment.data.ReplyItem;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;

import http.Body;
import http.FormEncoded;
import http.FormField;
import http.PostRequest;

public interface CommentApi {

    /**
     * 获取内容评论
     *
     * @return 结果
     */
    @FormEncoded
    @PostRequest("/comment/GetContentComment")
    Call<ApiResponse<AudioCommentPage>> getContentComments(
        @FormField("code") String sourceId,
        @FormField("source_type") int sourceType,
        @FormField("type") int type,
        @FormField("last_id") String lastId,
        @FormField("limit") int limit
    );

    /**
     * 视频评论
     *
     * @param videoCode 视频code码
     * @param content   评论内容
     * @param pid       视频评论父id
     * @param start     评论开始位置
     * @param type      评论类型
     * @return 返回评论Id
     */
    @FormEncoded
    @PostRequest("/comment/video_new")
    Call<ApiResponse<ItemId>> publishVideoComment(@FormField("video_code") String videoCode,
                                                  @FormField("content") String content,
                                                  @FormField("pid") int pid,
                                                  @FormField("start_duration") int start,
                                                  @FormField("interactive_type") int type);

    /**
     * 音乐评论
     *
     * @param musicCode 音乐code码
     * @param content   评论内容
     * @param pid       音乐评论父id
     * @param start     评论开始位置
     * @param type      评论类型
     * @return 返回评论Id
     */
    @FormEncoded
    @PostRequest("/comment/new")
    Call<ApiResponse<ItemId>> publishMusicComment(@FormField("music_code") String musicCode,
                                                  @FormField("content") String content,
                                                  @FormField("pid") int pid,
                                                  @FormField("start_duration") int start,
                                                  @FormField("interactive_type") int type);

    /**
     * 发布视频回复
     *
     * @param videoCode    视频code
     * @param content      回复内容
     * @param pid          父评论ID
     * @param start        开始时间
     * @param cType        评论层级
     * @param levelOneId   一级评论ID
     * @param interactType 评论互动类型
     * @return 回复实体
     */
    @FormEncoded
    @PostRequest("/comment/video_new")
    Call<ApiResponse<ReplyItem>> publishVideoReply(@FormField("video_code") String videoCode,
                                                   @FormField("content") String content,
                                                   @FormField("pid") String pid,
                                                   @FormField("start_duration") int start,
                                                   @FormField("level") int cType,
                                                   @FormField("level_one_id") String levelOneId,
                                                   @FormField("comment_type") int interactType);

    /**
     * 发布音乐回复
     *
     * @param musicCode    音乐code
     * @param content      回复内容
     * @param pid          父评论ID
     * @param start        开始时间
     * @param cType        评论层级
     * @param levelOneId   一级评论ID
     * @param interactType 评论互动类型
     * @return 回复实体
     */
    @FormEncoded
    @PostRequest("/comment/new")
    Call<ApiResponse<ReplyItem>> publishMusicReply(@FormField("music_code") String musicCode,
                                                   @FormField("content") String content,
                                                   @FormField("pid") String pid,
                                                   @FormField("start_duration") int start,
                                                   @FormField("level") int cType,
                                                   @FormField("level_one_id") String levelOneId,
                                                   @FormField("comment_type") int interactType);

    /**
     * 发布音乐音频评论
     *
     * @param formBody 表单数据
     * @return 结果
     */
    @PostRequest("/comment/voice")
    Call<ApiResponse<ItemId>> uploadVoiceComment(@Body MultipartBody formBody);

    /**
     * 发布视频音频评论
     *
     * @param formBody 表单数据
     * @return 结果
     */
    @PostRequest("/comment/video_voice")
    Call<ApiResponse<ItemId>> uploadVideoVoiceComment(@Body MultipartBody formBody);

    /**
     * 点赞音乐评论
     *
     * @param musicCode 音乐code码
     * @param cId       评论ID
     * @param action    操作
     * @return 结果
     */
    @FormEncoded
    @PostRequest("/comment/praise")
    Call<ApiResponse<EmptyResult>> praiseMusicComment(@FormField("music_code") String musicCode, @FormField("cid") String cId, @FormField("action") String action);

    /**
     * 点赞视频评论
     *
     * @param videoCode 视频code码
     * @param cId       评论ID
     * @param action    操作
     * @return 结果
     */
    @FormEncoded
    @PostRequest("/comment/video_praise")
    Call<ApiResponse<EmptyResult>> praiseVideoComment(@FormField("video_code") String videoCode, @FormField("cid") String cId, @FormField("action") String action);

    /**
     * 查看回复
     *
     * @param lastId   上次加载最后的id
     * @param levelOne 根评论ID
     * @return 回复列表
     */
    @FormEncoded
    @PostRequest("/comment/GetReplyList")
    Call<ApiResponse<CommentPage>> getReplyList(@FormField("level_one_id") String levelOne,
                                                @FormField("last_id") String lastId,
                                                @FormField("limit") int limit);

    /**
     * 获取音乐评论列表
     *
     * @param type        排序
     * @param pageNum     当前页数
     * @param pageSize    每一页的条数
     * @param musicCode   音频code
     * @return 返回的是音乐评论的对象
     */
    @FormEncoded
    @PostRequest("/comment/list")
    Call<ApiResponse<PagedList>> getMusicCommentList(@FormField("music_code") String musicCode, @FormField("type") String type, @FormField("p") int pageNum, @FormField("ps") int pageSize);

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     * @param type      评论类型  music 音乐评论, video视频评论
     * @return 结果
     */
    @FormEncoded
    @PostRequest("/comment/delComment")
    Call<ApiResponse<EmptyResult>> deleteComment(@FormField("comment_id") String commentId, @FormField("source_type") String type);

    /**
     * 举报评论
     *
     * @param commentId 评论id
     * @param type      举报的评论类型
     * @param reason    举报理由信息
     * @return 返回
     */
    @FormEncoded
    @PostRequest("/report/comment")
    Call<ApiResponse<Void>> reportComment(@FormField("cid") int commentId, @FormField("type") int type, @FormField("content") String reason);

    /**
     * 获取视频评论列表
     *
     * @param type       排序
     * @param pageNum     当前页数
     * @param pageSize    每一页的条数
     * @param videoCode   视频code
     * @return 返回的是视频评论的对象
     */
    @FormEncoded
    @PostRequest("/comment/video_list")
    Call<ApiResponse<PagedList>> getVideoCommentList(@FormField("video_code") String videoCode,
                                                     @FormField("type") String type,
                                                     @FormField("p") int pageNum,
                                                     @FormField("ps") int pageSize);

    /**
     * 获取歌词列表
     *
     * @param videoCode 视频id
     */
    @FormEncoded
    @PostRequest("/video/lrc")
    Call<ApiResponse<SongLyrics>> getVideoLyrics(@FormField("video_code") String videoCode);

    /**
     * 获取歌词列表
     *
     * @param musicCode 音乐id
     */
    @FormEncoded
    @PostRequest("/music/lrc")
    Call<ApiResponse<SongLyrics>> getMusicLyrics(@FormField("music_code") String musicCode);

    /**
     * 获取唱过的歌
     *
     * @param page     分页id
     * @param pageSize 分页大小
     * @return 列表
     */
    @CacheConfig(bindUid = true, page = "page")
    @FormEncoded
    @PostRequest("/comment/myFollowSing")
    Call<ApiResponse<PagedListText>> myFollowSing(
        @FormField("page") int page,
        @FormField("page_size") int pageSize
    );
}
