package rta.api;

import com.albevo.player.v3.datasource.servers.config.rta.meituan.MeituanResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import request.GetRequest;
import request.QueryParam;

/**
 * Sent to the server registered as meituan; both GET calls pass their arguments as query
 * parameters and expect no payload.
 */
@HttpServerName(name = "meituan")
public interface MeituanApi {

    @GetRequest("/prom/v2/verify")
    Call<MeituanResponse<Void>> verifyFeedback(@QueryParam("source") String source, @QueryParam("feedback_url") String feedbackUrl);

    @GetRequest("/prom/v2/action_monitor")
    Call<MeituanResponse<Void>> reportMonitor(@QueryParam("source") String source, @QueryParam("monitor_type") String monitorType);

}
