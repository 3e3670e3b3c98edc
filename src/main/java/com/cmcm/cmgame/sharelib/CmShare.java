package com.cmcm.cmgame.sharelib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.ApiHosts;

/**
 * Shares a game's page to WeChat, Moments, QQ or Qzone through the system share sheet, aimed at
 * the chosen app.
 */
public class CmShare {
    public enum SHARE_TYPE {
        SEND_WEB
    }

    public enum SHARE_MEDIA {
        WEIXIN("com.tencent.mm"),
        WEIXIN_CIRCLE("com.tencent.mm"),
        QQ("com.tencent.mobileqq"),
        QZONE("com.qzone");

        final String packageName;

        SHARE_MEDIA(String packageName) {
            this.packageName = packageName;
        }
    }

    private Context context;
    private int action;
    private String gameId = "";
    private String extParam = "";
    private SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;

    public CmShare with(Context context) {
        this.context = context;
        return this;
    }

    public CmShare action(int action) {
        this.action = action;
        return this;
    }

    public CmShare gameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public CmShare extParam(String extParam) {
        this.extParam = extParam;
        return this;
    }

    /** Only web pages are shared. */
    public CmShare type(SHARE_TYPE type) {
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    /** Opens the share; false when the chosen app is not installed. */
    public boolean to() {
        String url = ApiHosts.BASE_URL + "/game/" + gameId + (extParam.isEmpty() ? "" : "?" + extParam);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url)
                .setPackage(media.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        CmShareBean bean = new CmShareBean();
        bean.setGameId(gameId);
        bean.setAction(action);
        new gamemoneysdk_share_info().reportShareAction(bean, "2");
        return true;
    }
}
