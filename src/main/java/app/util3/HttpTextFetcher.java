/*
 * Fetches a URL's body as text with a GET request and retries on failure by calling itself. Each
 * attempt uses the same timeout for connecting and reading. A status from 200 to 207 with a
 * non-empty body yields the text. Any other status, an empty body or an exception counts as
 * failure. maxRetryTimes is the total number of attempts: with 3, attempts run with 3, 2 and 1,
 * then the call with 0 returns null.
 */
package app.util3;

import com.cmcm.cmgame.common.log.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Util net
 *
 */
public class HttpTextFetcher {

    public static String fetchText(String url, int timeoutInMill, int maxRetryTimes){
        // Rejects a null URL, a non-positive timeout or a count of zero or less. This check also
        // ends the retry recursion.
        if(url == null || timeoutInMill <= 0 || maxRetryTimes <= 0)
            return null;

        String response = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL apiUrl = new URL(url);
            connection = (HttpURLConnection) apiUrl.openConnection();
            connection.setConnectTimeout(timeoutInMill);
            connection.setReadTimeout(timeoutInMill);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "utf8");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.connect();

            int resCode = connection.getResponseCode();
            LogUtil.info("NetUtil", "resCode : " + resCode);
            if (resCode >= 200 && resCode <= 207) {
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
                // Decodes the body with the platform default charset; the Charset request property
                // does not affect this reader.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                int read;
                while ((read = reader.read(buffer)) >= 0) {
                    if (read > 0) {
                        sb.append(buffer, 0, read);
                    }
                }
                if (sb.length() > 0) {
                    response = sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtil.warn("NetUtil", e.getMessage());
        } finally {
            // Cleanup failures are ignored so they cannot replace the result or trigger a retry.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
        }

        // The retry follows immediately with no delay and one fewer attempt left.
        if(response == null) {
            response = fetchText(url, timeoutInMill, maxRetryTimes - 1);
        }

        return response;
    }

}
