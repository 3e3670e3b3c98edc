/*
 * Builds JSON request parameters from app and device values read through static helpers. build
 * produces the full set, adding the value g_2.f returns for sp_layout_payload (default empty) and
 * an SDK version. getPayload produces a shorter set whose uid joins the app id and user id. Each
 * call takes a fresh timestamp and request id. A JSONException is logged and the partly filled
 * object is still returned.
 */
package app.params;

import android.content.Context;
import android.util.Log;

import com.cmcm.cmgame.n$h;
import com.cmcm.cmgame.utils.b1_2;
import com.cmcm.cmgame.utils.b_2;
import com.cmcm.cmgame.utils.e0_2;
import com.cmcm.cmgame.utils.g_2;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamBuilder {

    private static final String TAG = "CommonParamBuilder";

    /**
     * Joins the current millisecond time and a random int from 0 to Integer.MAX_VALUE - 1, both in
     * hex; for example, 1700000000000 and 255 give "18bcfe56800-ff".
     */
    private String createRequestId() {
        return Long.toHexString(System.currentTimeMillis())
                + "-"
                + Integer.toHexString((new Random()).nextInt(Integer.MAX_VALUE));
    }

    public JSONObject build() {
        JSONObject obj = new JSONObject();
        Context context = e0_2.J();
        try {
            obj.put("app_id", e0_2.E());
            obj.put("device_id", b_2.l(context));
            obj.put("client_ver", Integer.toString(b1_2.a(context)));
            obj.put("client_cn", "");
            obj.put("client_iid", e0_2.R());
            obj.put("token", n$h.p().m());
            obj.put("uid", Long.toString(e0_2.D()));
            obj.put("restore_payload", n$h.p().t());

            // Whole seconds since the epoch, as a decimal string.
            obj.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));
            obj.put("access_key", "YOUR_ACCESS_KEY");

            obj.put("request_id", createRequestId());
            obj.put("payload", getLayoutPayload());
            obj.put("sdk_ver", e0_2.g0());
        } catch (JSONException e) {
            Log.e(TAG, "build ", e);
        }
        return obj;
    }

    public JSONObject getPayload() {
        JSONObject obj = new JSONObject();
        Context context = e0_2.J();
        try {
            obj.put("app_id", e0_2.E());
            obj.put("device_id", b_2.l(context));
            obj.put("client_ver", Integer.toString(b1_2.a(context)));
            obj.put("client_cn", "");
            obj.put("client_iid", e0_2.R());
            obj.put("token", n$h.p().m());
            // Unlike build, uid here is the app id and the user id joined by a colon; for example,
            // app 12 and user 34 give "12:34".
            obj.put("uid", e0_2.E() + ":" + e0_2.D());

            obj.put("echo_token", Long.toString(System.currentTimeMillis() / 1000));
            obj.put("request_id", createRequestId());
        } catch (JSONException e) {
            Log.e(TAG, "getPayload ", e);
        }
        return obj;
    }

    private String getLayoutPayload() {
        return g_2.f("sp_layout_payload", "");
    }
}
