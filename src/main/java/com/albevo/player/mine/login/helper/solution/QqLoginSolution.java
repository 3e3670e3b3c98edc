/*
 * Logs in through the QQ platform using the Umeng UMShareAPI.getPlatformInfo call and translates
 * its listener callbacks into LoginView calls. Start shows loading. Completion serialises the
 * returned user-info map to JSON with Gson and passes it on as type "qq". Error shows a toast and
 * ends the login, and cancel reports a failure. The hosting Activity's onActivityResult must be
 * forwarded here so the Umeng SDK receives the platform's reply.
 */
package com.albevo.player.mine.login.helper.solution;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import login.LoginSolution;
import login.LoginView;
import util.ListUtils;

/**
 * QQ登录
 */
public class QqLoginSolution implements LoginSolution {

    private UMShareAPI shareApi;
    private Activity activity;

    public QqLoginSolution(Activity activity) {
        this.activity = activity;
        this.shareApi = UmengManager.getInstance().getShareApi(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder().append("requestCode = ").append(requestCode).append(",resultCode = ").append(resultCode);
        // Every result is handed to the SDK without checking the request code. This uses
        // UMShareAPI.get(activity) rather than the stored shareApi field.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(LoginView callBack) {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                callBack.trackLoginEvent("LoginType :qq--> onStart");
                callBack.showLoading("qq");

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Only the entry count and the openid entry are logged. The whole map then goes to
                // onLoginResult.
                callBack.trackLoginEvent("LoginType :qq--> onComplete->size:" + ListUtils.size(map) + " openid:" + (map.get("openid")));
                TrackHelper.trackElementClickBasic(activity.getString(R.string.track_login_qq_success), activity.getString(R.string.track_login_page));
                // Gson writes each map entry as a string property of one JSON object. That object
                // is the data string the login service receives with type "qq".
                callBack.onLoginResult("qq", new Gson().toJson(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                callBack.trackLoginEvent("LoginType :qq--> onError:" + throwable.getMessage());
                ToastUtils.show(activity, activity.getString(R.string.login_error));
                // An SDK error ends with onFinishLogin rather than onLoginFailed, so the view can
                // treat it differently from a user cancel.
                callBack.onFinishLogin();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                callBack.trackLoginEvent("LoginType :qq--> onCancel");
                callBack.onLoginFailed();
            }
        });
    }
}
