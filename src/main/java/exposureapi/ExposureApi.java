package exposureapi;

import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports that an ad was shown, with the size it was shown at and why it failed if it did.
 */
public interface ExposureApi {

    @FormUrlEncoded
    @POST("/ad/exposure")
    Call<ApiResponse<Void>> reportExposure(@Field("param") String param, @Field("smdid") String smdid,
                              @Field("width") String width, @Field("height") String height,
                              @Field("failed_hint") String failedHint);
}
