/*
 * Keeps publish-page settings in the "publishConfig" preferences: consent and tip flags, the last
 * visited page, activity text, two experiment labels, and a high-quality work title and link.
 * String getters fall back to an empty string. The two isXEnabled methods turn the stored labels
 * into booleans by exact comparison.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

import util.StringUtils;

public class PublishSpPersistent extends AbsSpPersistent {

    @Override
    protected String getPreferencesName() {
        // SP_NAME is declared below this method, but static constants are initialized before any
        // instance call, so the order does not matter.
        return SP_NAME;
    }

    private static final String SP_NAME = "publishConfig";

    private static final String KEY_LAST_PUBLISH_PAGE = "last_publish_page";

    private static final String KEY_USER_AGREE_PUBLISH = "user_agree_publish_agreement";

    private static final String KEY_PUBLISH_FLOAT_ICON = "publish_float_icon";

    private static final String KEY_PUBLISH_ACTIVITY = "publish_activity";

    private static final String KEY_PUBLISH_SIMPLY = "publish_simply";

    private static final String KEY_PUBLISH_SIMPLY_MUL_TIP = "publish_simply_mul_tip";

    private static final String KEY_PUBLISH_ASYNC_OPTIMIZE = "publish_async_optimize";

    private static final String KEY_HIGH_QUALITY_WORK_TITLE = "high_quality_work_title";

    private static final String KEY_HIGH_QUALITY_WORK_LINK = "high_quality_work_link";

    public boolean isPublishSimplyMulTip() {
        // Passes false with the key, as isUserAgreePublish also does.
        return d(KEY_PUBLISH_SIMPLY_MUL_TIP, false);
    }

    public void setPublishSimplyMulTip(boolean state) {
        c(KEY_PUBLISH_SIMPLY_MUL_TIP, state);
    }

    /**
     * 上次访问的发布页面
     *
     * @param pageUrl 页面 url
     */
    public void setLastPublishPage(String pageUrl) {
        putString(KEY_LAST_PUBLISH_PAGE, pageUrl);
    }

    public String getLastPublishPage() {
        return getString(KEY_LAST_PUBLISH_PAGE, "");
    }

    public void setUserAgreePublish(boolean state) {
        c(KEY_USER_AGREE_PUBLISH, state);
    }

    public boolean isUserAgreePublish() {
        // Consent reads as false until setUserAgreePublish(true) has been called.
        return d(KEY_USER_AGREE_PUBLISH, false);
    }

    /**
     * 保存发布页活动
     *
     * @param content 发布页活动内容
     */
    public void setPublishActivity(String content) {
        putString(KEY_PUBLISH_ACTIVITY, content);
    }

    /**
     * 获取发布页活动
     *
     * @return 发布活动内容
     */
    public String getPublishActivity() {
        return getString(KEY_PUBLISH_ACTIVITY, "");
    }

    public String getPublishSimply() {
        // Returns the raw label; isPublishSimplyEnabled is what interprets it.
        return getString(KEY_PUBLISH_SIMPLY, "");
    }

    public void setPublishSimply(String ab) {
        putString(KEY_PUBLISH_SIMPLY, ab);
    }

    public String getPublishAsyncOptimize() {
        return getString(KEY_PUBLISH_ASYNC_OPTIMIZE, "");
    }

    public void setPublishAsyncOptimize(String ab) {
        putString(KEY_PUBLISH_ASYNC_OPTIMIZE, ab);
    }


    public String getHighQualityWorkTitle() {
        return getString(KEY_HIGH_QUALITY_WORK_TITLE, "");
    }

    public void setHighQualityWorkTitle(String title) {
        // The title and link are stored under separate keys, so updating one leaves the other as
        // it was.
        putString(KEY_HIGH_QUALITY_WORK_TITLE, title);
    }

    public String getHighQualityWorkLink() {
        return getString(KEY_HIGH_QUALITY_WORK_LINK, "");
    }

    public void setHighQualityWorkLink(String link) {
        putString(KEY_HIGH_QUALITY_WORK_LINK, link);
    }

    public boolean isPublishSimplyEnabled() {
        // Returns true only when the stored label equals b. An unset value reads as empty and
        // gives false, as does any other label, such as a.
        return StringUtils.isEqual(getPublishSimply(), "b");
    }

    public boolean isPublishAsyncOptimizeEnabled() {
        // Enabled only for the exact label rule_a; the empty default or any other rule gives
        // false.
        return StringUtils.isEqual(getPublishAsyncOptimize(), "rule_a");
    }
}
