/*
 * Resolves a launch link and reports it through DeepLinkCallback. On a later start the intent's
 * data URI goes to MobclickLink.handleUMLinkURI; on a first start, gated once by a persisted flag,
 * install params are requested, with a token cut from the clipboard when one is found. All
 * MobclickLink results arrive at the shared listener: onInstall passes the returned URI back into
 * handleUMLinkURI, and onLink builds the final URL with query parameters. The listener's
 * installData field is set only in onInstall, which is how onLink tells the install path apart.
 */
package com.albevo.player.v2.ui.deeplink;

import util.StringUtils;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.ClipboardUtils;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.HashMap;
import java.util.Map;

public class UMShareDeepLinkHelper {
    public final static String helperTag = "UMShareDeepLinkHelper";
    private final static String onCreateTag = "UMShareDeepLinkOnCreate";

    private DeepLinkCallback callback;
    public Activity activity;

    public UMShareDeepLinkHelper(@NonNull Activity umShareDeepLinkActivity, DeepLinkCallback callback) {
        this.activity = umShareDeepLinkActivity;
        this.callback = callback;
    }

    public void handleLaunch(boolean isNeedGetInstallParams, boolean isStartMyself) {
        AppStateSpPersistent appState = PersistentManager.getInstance().get(AppStateSpPersistent.class);
        // A self-start lets the caller's flag decide; otherwise the persisted first-start value is
        // used, defaulting to true. For example, isStartMyself=true with
        // isNeedGetInstallParams=false takes the later-start branch.
        boolean isFirstStart = isStartMyself ? isNeedGetInstallParams : appState.getFirstStart(true);
        if (!isFirstStart) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                MobclickLink.handleUMLinkURI(activity, uri, listener);
            } else {
                if (callback != null)
                    callback.onFinish();
            }
        } else {
            //是否需要获取安装数据
            if (!appState.getShouldGetUmShareInstallParams()) {
                if (callback != null)
                    callback.onFinish();
                return;
            }

            String token = "";
            if (isStartMyself) {
                // Cleared before the clipboard is read, so a later launch returns at the check
                // above even if this pass fails.
                appState.setShouldGetUmShareInstallParams(false);
                String clipboardText = ClipboardUtils.readTextBlocking(activity).trim();
                new StringBuilder()
                        .append("isFirstStart ,success:第一次触发 ,解析InstallParams,剪切板内容:")
                        .append(clipboardText);
                // the token runs from "8um" up to the last ';', a trace id may follow the ';'
                if (StringUtils.isNotEmpty(clipboardText)) {
                    String deepLink_start_flag = "8um";
                    // Example: "abc8umXYZ;t1" gives part "abc", beginIndex 3, endIndex 9 and token
                    // "8umXYZ", with "t1" tracked as the trace id. Without "8um" the split returns
                    // the whole text, beginIndex equals its length and the token stays empty.
                    String part = clipboardText.split(deepLink_start_flag)[0];
                    int endIndex;
                    int traceIdIndex = clipboardText.lastIndexOf(";");
                    if (traceIdIndex < 0) {
                        endIndex = clipboardText.length();
                    } else {
                        endIndex = traceIdIndex;
                        String traceId = clipboardText.substring(traceIdIndex + 1);
                        if (StringUtils.isNotEmpty(traceId)) {
                            TrackHelper.trackPageElement(activity.getString(R.string.track_element_trace_id),
                                    activity.getString(R.string.track_home_page_title), traceId);
                        }
                    }
                    int beginIndex = part.length();
                    // Rejects a ';' that sits before the token start, as in "x;8umA" (begin 2, end
                    // 1), which leaves the token empty.
                    if (endIndex <= clipboardText.length() && endIndex - beginIndex >= 0) {
                        token = clipboardText.subSequence(beginIndex, endIndex).toString();
                    }
                }
                new StringBuilder()
                        .append("isFirstStart ,解析token:")
                        .append(token);
                if (StringUtils.isEmpty(token)) {
                    MobclickLink.getInstallParams(activity, listener);
                } else {
                    MobclickLink.getInstallParams(activity, token, listener);
                }
            } else {
                // On a first start with isStartMyself false, no install params are requested and
                // the caller gets an empty link.
                if (callback != null)
                    callback.onLink("");
            }

        }
    }

    /**
     * Created with the helper and reused for every MobclickLink call, including the nested one in
     * onInstall, so installData set there is still present when this listener's onLink runs.
     */
    private final UMLinkListener listener = new UMLinkListener() {
        private HashMap<String, String> installData;

        @Override
        public void onError(String message) {
            Log.e(helperTag, message);
            if (callback != null)
                callback.onFinish();

        }

        @Override
        public void onInstall(HashMap<String, String> installParamsUrl, Uri uri) {
            if (uri == null || uri.toString().isEmpty()) {
                if (callback != null)
                    callback.onFinish();
            } else {
                // Set to a new map even when the returned params are empty, so a non-null value
                // marks the install path.
                installData = new HashMap<>();
                if (!installParamsUrl.isEmpty()) {
                    installData = installParamsUrl;
                }
                MobclickLink.handleUMLinkURI(activity, uri, listener);
            }
        }

        @Override
        public void onLink(String path, HashMap<String, String> map) {
            if (path.isEmpty()) {
                if (callback != null)
                    callback.onFinish();
            } else {
                if (installData != null) {
                    Uri.Builder builder = Uri.parse(path).buildUpon();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    for (Map.Entry<String, String> entry : installData.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                        builder.appendQueryParameter("isInstall", "true");
                    }
                    if (callback != null)
                        callback.onLink(builder.toString());
                } else {
                    Uri.Builder builder = Uri.parse(path).buildUpon();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                    if (callback != null)
                        callback.onLink(builder.toString());
                }
            }
        }
    };

    /**
     * Both methods default to no-ops, so a caller overrides only what it needs.
     */
    public interface DeepLinkCallback {
        default void onFinish() {
        }

        default void onLink(String link) {
        }
    }
}
