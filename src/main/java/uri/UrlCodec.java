/*
 * Converts between URLs and flat maps whose scheme, host and path keys sit beside the query
 * parameters, so the output of parseUrl can be fed back to buildUrl.
 */
package uri;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.g.d_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlCodec {

    /**
     * A null value becomes an empty string. Otherwise the value's toString is form-encoded as
     * UTF-8, so a space becomes a plus sign.
     */
    private static String encodeValue(Object object) {
        if (object != null) {
            try {
                return URLEncoder.encode(object.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                d_2.d("OapsParser", e);
                return object.toString();
            }
        } else {
            return "";
        }
    }

    public static String buildUrl(Map<String, Object> urlMap) {
        // Works on a copy, so the removals below leave the caller's map untouched and only query
        // parameters remain afterwards.
        Map<String, Object> connectMap = new HashMap();
        connectMap.putAll(urlMap);
        if (connectMap.containsKey("scheme") && connectMap.containsKey("host") && connectMap.containsKey("path")) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(connectMap.remove("scheme"));
            urlBuilder.append("://");
            urlBuilder.append(connectMap.remove("host"));
            urlBuilder.append(connectMap.remove("path"));
            if (connectMap.size() > 0) {
                urlBuilder.append("?");
                // Parameter order follows HashMap iteration, not insertion order. Keys are written
                // unencoded, and only values pass through encodeValue.
                Iterator params = connectMap.keySet().iterator();

                while(params.hasNext()) {
                    String connectKey = (String)params.next();
                    if (urlBuilder.charAt(urlBuilder.length() - 1) != '?') {
                        urlBuilder.append("&");
                    }

                    urlBuilder.append(connectKey).append("=").append(encodeValue(connectMap.get(connectKey)));
                }
            }

            return urlBuilder.toString();
        } else {
            return "";
        }
    }

    public static Map<String, Object> parseUrl(String url) {
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(url)) {
            Uri uriInfo = Uri.parse(url);

            if (uriInfo != null) {
                // All three parts must be non-empty, or the map is returned empty. Query values
                // come back decoded, and for a repeated name only its first value is kept.
                if (!TextUtils.isEmpty(uriInfo.getScheme()) && !TextUtils.isEmpty(uriInfo.getHost()) && !TextUtils.isEmpty(uriInfo.getPath())) {
                    params.put("scheme", uriInfo.getScheme());
                    params.put("host", uriInfo.getHost());
                    params.put("path", uriInfo.getPath());
                    Set<String> queryList = uriInfo.getQueryParameterNames();
                    if (queryList != null && !queryList.isEmpty()) {
                        Iterator queryIterator = queryList.iterator();

                        while(queryIterator.hasNext()) {
                            String param = (String)queryIterator.next();
                            if (!TextUtils.isEmpty(param)) {
                                params.put(param, uriInfo.getQueryParameter(param));
                            }
                        }
                    }
                }
            }
        }
        return params;
    }
}
