/*
 * Two Retrofit GET calls on the server named by @HttpServerName, one sending a source with a
 * feedback URL and one a source with a monitor type, each returning a Void-payload response.
 */
package rta.api;

import com.albevo.player.v3.datasource.servers.config.rta.meituan.MeituanResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

@HttpServerName(name = "meituan")
public interface MeituanApi {

    /**
     * Retrofit URL-encodes query values and leaves out any parameter whose value is null.
     */
    @GET("/prom/v2/verify")
    Call<MeituanResponse<Void>> verifyFeedback(@Query("source") String source, @Query("feedback_url") String feedbackUrl);

    @GET("/prom/v2/action_monitor")
    Call<MeituanResponse<Void>> reportMonitor(@Query("source") String source, @Query("monitor_type") String monitorType);

}
