package smsapi;

import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SMS verification codes: send one to a mobile number, and check the code the user typed.
 */
public interface SmsApi {

    @FormUrlEncoded
    @POST("/Sms/SendVerifyCode")
    Call<ApiResponse<Void>> sendSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/Sms/CheckVerifyCode")
    Call<ApiResponse<Void>> verifySmsCode(@Field("mobile") String mobile, @Field("code") String code);
}
