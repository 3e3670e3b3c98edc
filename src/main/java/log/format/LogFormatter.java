/*
 * Turns one log record into a JSON string with keys m, t, l, p and pid, where p comes from
 * b_2.j(b_2.a()) and pid is this process's id. On JSONException it returns a "format exception:"
 * string instead, printing the stack trace only when b_2.i() is true.
 */
package log.format;

import com.oplus.log.d.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFormatter {
    public final String formatLog(String tag, String log, byte level) {
        final JSONObject json = new JSONObject();
        try {
            json.put("m", log);
            json.put("t", tag);
            json.put("l", level);
            final String p = b_2.j(b_2.a());
            json.put("p", p);
            json.put("pid", android.os.Process.myPid());
        } catch (JSONException e) {
            if (com.oplus.log.b_2.i()) {
                e.printStackTrace();
            }
            return "format exception:" + e.toString();
        }
        return json.toString();
    }
}
