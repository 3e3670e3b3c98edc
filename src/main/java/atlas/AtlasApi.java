package atlas;

import app.feedback.SuccessResult;

import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Picture galleries (atlases) of songs and users, as AtlasRemoteRepository calls them.
 */
public interface AtlasApi {

    @FormUrlEncoded
    @POST("/Atlas/DeletePic")
    Call<ApiResponse<SuccessResult>> fetchAtlasPic(@Field("atlas_pic_id") String atlasPicId);

    @FormUrlEncoded
    @POST("/Atlas/CancelPic")
    Call<ApiResponse<SuccessResult>> fetchAtlasPicDetail(@Field("atlas_pic_id") String atlasPicId);

    @FormUrlEncoded
    @POST("/Atlas/SetPicAtlas")
    Call<ApiResponse<PushGalleryPicsResult>> fetchPicInfo(@Field("atlas_id") String atlasId, @Field("pic_id") String picId);

    @FormUrlEncoded
    @POST("/Atlas/UserAtlasList")
    Call<ApiResponse<AtlasListResult>> fetchAtlasList(@Field("uid") String uid, @Field("last_id") String lastId,
                                         @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/Atlas/MusicPics")
    Call<ApiResponse<PushGalleryPicsResult>> fetchMusicAtlas(@Field("music_code") String musicCode);

    @FormUrlEncoded
    @POST("/Atlas/UpdatePicAtlas")
    Call<ApiResponse<PushGalleryPicsResult>> fetchAtlasInfo(@Field("atlas_id") String atlasId, @Field("pic_id") String picId);

    @FormUrlEncoded
    @POST("/Atlas/UploadPics")
    Call<ApiResponse<SuccessResult>> uploadPics(@Field("music_code") String musicCode, @Field("pics") String pics);
}
