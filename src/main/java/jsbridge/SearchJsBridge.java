/*
 * Serves as the Java side of a WebView JavaScript bridge. Pages read device and SDK identifiers,
 * store an argument string, show toasts, send tracking requests and push config. getServerData
 * fetches a URL as a TaskRunner task and hands the text to a JavaScript function named by the
 * page. executeJsMethod runs that function through the JsListener, so a listener must be set for
 * callbacks and reload to have any effect.
 */
package jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import common.DeviceInfo;
import common.Logger;
import common.NetClient;
import common.ResultCallback;
import common.ScriptBuilder;
import common.SdkInfo;
import common.TaskRunner;
import common.TrackSender;
import common.UriUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchJsBridge {
  protected JsListener listener;
  protected Context context;
  /**
   * Page-owned value kept between saveArg and getArg; it is null until saved, and the last save
   * wins.
   */
  private String arg;

  public SearchJsBridge(Context context) {
    new HashMap<>();
    this.context = context;
  }

  /**
   * The params string is merged into the URL's query by UriUtils. Any malformed URL or IO failure
   * is caught and yields null, which is then passed on to the page's callback.
   */
  private String fetchHotword(String serverUrl, String params) {
    String result = null;
    if (Logger.isEnabled()) {
      Logger.info("AGS.SearchApi", "getHotwordFromServer，serverUrl =" + serverUrl + "; params =" + params);
    }
    Uri.Builder uriBuilder = Uri.parse(serverUrl).buildUpon();
    UriUtils.appendParams(uriBuilder, params);
    Uri uri = uriBuilder.build();
    URL url;
    try {
      if (Logger.isEnabled()) {
        Logger.info("AGS.SearchApi", "check update uri=" + uri.toString());
      }
      url = new URL(uri.toString());
      result = NetClient.fetch(this.context, url);

      if (Logger.isEnabled()) {
        Logger.info("AGS.SearchApi", "get ret " + result);
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public JsListener getListener() {
    return listener;
  }

  public void setListener(JsListener listener) {
    this.listener = listener;
  }

  /**
   * Returns true only when a non-empty script was built and a listener took it; otherwise it logs
   * the method and listener and returns false.
   */
  protected boolean executeJsMethod(String jsMethod, Object... args) {
    if (Logger.isEnabled()) {
      Logger.info("AGS.SearchApi", "executeJSMethod " + jsMethod);
    }
    String js = ScriptBuilder.build(jsMethod, args);
    if (!TextUtils.isEmpty(js) && listener != null) {
      listener.evaluate(js);
      return true;
    }
    Logger.error("AGS.SearchApi", "empty jsMethod js listener = " + listener + "; args =" + args);
    return false;
  }

  @JavascriptInterface
  public String getAndroidId() {
    return DeviceInfo.androidId(context);
  }

  @JavascriptInterface
  public String getArg() {
    return arg;
  }

  @JavascriptInterface
  public String getMD5Imei() {
    return DeviceInfo.md5Imei(context);
  }

  @JavascriptInterface
  public String getOAID() {
    return DeviceInfo.oaid(context);
  }

  @JavascriptInterface
  public String getPID() {
    return SdkInfo.pid();
  }

  @JavascriptInterface
  public String getPackageName() {
    return DeviceInfo.packageName(context);
  }

  @JavascriptInterface
  public String getParams() {
    return DeviceInfo.params(context).toString();
  }

  @JavascriptInterface
  public long getSdkVersion() {
    // Fixed bridge version reported to pages.
    return 2L;
  }

  @JavascriptInterface
  public void getServerData(final String url, final String params, final String callback) {
    // The fetch runs as a TaskRunner task, and its result, even null, becomes the only argument of
    // the JavaScript function named by callback.
    TaskRunner.run(new TaskRunner.Task<String>() {
      @Override
      public String call() {
        return fetchHotword(url, params);
      }
    }).then(new ResultCallback<String>() {
      @Override
      public boolean onResult(String result) {
        return executeJsMethod(callback, result);
      }
    });
  }

  @JavascriptInterface
  public String getUID() {
    return SdkInfo.uid();
  }

  @JavascriptInterface
  public String getVAID() {
    return DeviceInfo.vaid(context);
  }

  @JavascriptInterface
  public void register(String data) {
    Logger.info("AGS.SearchApi", "register " + data);
    // A non-empty body is parsed as JSON only as a check; parse errors are printed and other
    // runtime errors are logged, so the page never sees an exception.
    try {
      if (!TextUtils.isEmpty(data)) {
        try {
          new JSONObject(data);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (RuntimeException e) {
      Logger.error("AGS.SearchApi", "register: " + e.toString());
    }
  }

  @JavascriptInterface
  public void reload() {
    if (listener != null) {
      listener.reload();
    }
  }

  @JavascriptInterface
  public void saveArg(String arg) {
    // No validation; pages read it back with getArg.
    this.arg = arg;
  }

  @JavascriptInterface
  public void setConfigData(String configData) {
    if (Logger.isEnabled()) {
      Logger.info("AGS.SearchApi", "setConfigData " + configData);
    }
    // The raw string goes to SdkInfo unchanged, with no parsing here.
    SdkInfo.setConfig(configData);

  }

  @JavascriptInterface
  public void toast(String text, int length) {
    if (Logger.isEnabled()) {
      Logger.debug("AGS.SearchApi", "show toast; text=" + text + "; duration=" + length);
    }
    try {
      // Bridge calls arrive on the WebView's background thread, where Toast can throw; such errors
      // are swallowed so the page call still returns.
      Toast.makeText(context, text, length).show();
    } catch (RuntimeException e) {
    }
  }

  @JavascriptInterface
  public void track(String url, String content, boolean encrypted) {
    if (Logger.isEnabled()) {
      Logger.info("AGS.SearchApi", "track: url=" + url + "; body=" + content + "; encrypt = " + encrypted);
    }
    try {
      // The encrypted flag appears only in the log; TrackSender gets the application context, the
      // URL and the content.
      TrackSender.send(context.getApplicationContext(), url, content);
    } catch (Exception e) {
      Logger.info("AGS.SearchApi", "track: catch a exception " + e.toString());
    }
  }
}
