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

import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface CommentApi {

    /**
     * 获取内容评论
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/comment/GetContentComment")
    Call<ApiResponse<AudioCommentPage>> getContentComments(
        @Field("code") String sourceId,
        @Field("source_type") int sourceType,
        @Field("type") int type,
        @Field("last_id") String lastId,
        @Field("limit") int limit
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
    @FormUrlEncoded
    @POST("/comment/video_new")
    Call<ApiResponse<ItemId>> publishVideoComment(@Field("video_code") String videoCode,
                                                  @Field("content") String content,
                                                  @Field("pid") int pid,
                                                  @Field("start_duration") int start,
                                                  @Field("interactive_type") int type);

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
    @FormUrlEncoded
    @POST("/comment/new")
    Call<ApiResponse<ItemId>> publishMusicComment(@Field("music_code") String musicCode,
                                                  @Field("content") String content,
                                                  @Field("pid") int pid,
                                                  @Field("start_duration") int start,
                                                  @Field("interactive_type") int type);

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
    @FormUrlEncoded
    @POST("/comment/video_new")
    Call<ApiResponse<ReplyItem>> publishVideoReply(@Field("video_code") String videoCode,
                                                   @Field("content") String content,
                                                   @Field("pid") String pid,
                                                   @Field("start_duration") int start,
                                                   @Field("level") int cType,
                                                   @Field("level_one_id") String levelOneId,
                                                   @Field("comment_type") int interactType);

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
    @FormUrlEncoded
    @POST("/comment/new")
    Call<ApiResponse<ReplyItem>> publishMusicReply(@Field("music_code") String musicCode,
                                                   @Field("content") String content,
                                                   @Field("pid") String pid,
                                                   @Field("start_duration") int start,
                                                   @Field("level") int cType,
                                                   @Field("level_one_id") String levelOneId,
                                                   @Field("comment_type") int interactType);

    /**
     * 发布音乐音频评论
     *
     * @param formBody 表单数据
     * @return 结果
     */
    @POST("/comment/voice")
    Call<ApiResponse<ItemId>> uploadVoiceComment(@Body MultipartBody formBody);

    /**
     * 发布视频音频评论
     *
     * @param formBody 表单数据
     * @return 结果
     */
    @POST("/comment/video_voice")
    Call<ApiResponse<ItemId>> uploadVideoVoiceComment(@Body MultipartBody formBody);

    /**
     * 点赞音乐评论
     *
     * @param musicCode 音乐code码
     * @param cId       评论ID
     * @param action    操作
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/comment/praise")
    Call<ApiResponse<EmptyResult>> praiseMusicComment(@Field("music_code") String musicCode, @Field("cid") String cId, @Field("action") String action);

    /**
     * 点赞视频评论
     *
     * @param videoCode 视频code码
     * @param cId       评论ID
     * @param action    操作
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/comment/video_praise")
    Call<ApiResponse<EmptyResult>> praiseVideoComment(@Field("video_code") String videoCode, @Field("cid") String cId, @Field("action") String action);

    /**
     * 查看回复
     *
     * @param lastId   上次加载最后的id
     * @param levelOne 根评论ID
     * @return 回复列表
     */
    @FormUrlEncoded
    @POST("/comment/GetReplyList")
    Call<ApiResponse<CommentPage>> getReplyList(@Field("level_one_id") String levelOne,
                                                @Field("last_id") String lastId,
                                                @Field("limit") int limit);

    /**
     * 获取音乐评论列表
     *
     * @param type        排序
     * @param pageNum     当前页数
     * @param pageSize    每一页的条数
     * @param musicCode   音频code
     * @return 返回的是音乐评论的对象
     */
    @FormUrlEncoded
    @POST("/comment/list")
    Call<ApiResponse<PagedList>> getMusicCommentList(@Field("music_code") String musicCode, @Field("type") String type, @Field("p") int pageNum, @Field("ps") int pageSize);

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     * @param type      评论类型  music 音乐评论, video视频评论
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/comment/delComment")
    Call<ApiResponse<EmptyResult>> deleteComment(@Field("comment_id") String commentId, @Field("source_type") String type);

    /**
     * 举报评论
     *
     * @param commentId 评论id
     * @param type      举报的评论类型
     * @param reason    举报理由信息
     * @return 返回
     */
    @FormUrlEncoded
    @POST("/report/comment")
    Call<ApiResponse<Void>> reportComment(@Field("cid") int commentId, @Field("type") int type, @Field("content") String reason);

    /**
     * 获取视频评论列表
     *
     * @param type       排序
     * @param pageNum     当前页数
     * @param pageSize    每一页的条数
     * @param videoCode   视频code
     * @return 返回的是视频评论的对象
     */
    @FormUrlEncoded
    @POST("/comment/video_list")
    Call<ApiResponse<PagedList>> getVideoCommentList(@Field("video_code") String videoCode,
                                                     @Field("type") String type,
                                                     @Field("p") int pageNum,
                                                     @Field("ps") int pageSize);

    /**
     * 获取歌词列表
     *
     * @param videoCode 视频id
     */
    @FormUrlEncoded
    @POST("/video/lrc")
    Call<ApiResponse<SongLyrics>> getVideoLyrics(@Field("video_code") String videoCode);

    /**
     * 获取歌词列表
     *
     * @param musicCode 音乐id
     */
    @FormUrlEncoded
    @POST("/music/lrc")
    Call<ApiResponse<SongLyrics>> getMusicLyrics(@Field("music_code") String musicCode);

    /**
     * 获取唱过的歌
     *
     * @param page     分页id
     * @param pageSize 分页大小
     * @return 列表
     */
    @CacheConfig(bindUid = true, page = "page")
    @FormUrlEncoded
    @POST("/comment/myFollowSing")
    Call<ApiResponse<PagedListText>> myFollowSing(
        @Field("page") int page,
        @Field("page_size") int pageSize
    );
}
