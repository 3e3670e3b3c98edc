/*
 * Builds a Umeng web share from a song's share fields and reports the share to the music business
 * once the share listener's result callback fires. share stores the item in fields, and the
 * listener later reads it back through onShareSuccess and recordShareAction on a worker task.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import util.StringUtils;

import android.app.Activity;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.utils.LoginHelper;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a song through the Umeng share action and reports the share once it succeeds. share
 * overwrites the fields on every call, so the report uses whichever song was shared last.
 */
public class FeedShareAction {

    /**
     * Set on each share call before the login check, so it changes even when the share is then
     * blocked.
     */
    private MusicItem song;
    private FeedItemWrapper feedModel;

    /**
     * 分享上传
     */
    private Void recordShareAction() {
        // Type "video" goes to the video share report, and any other type goes to the music share
        // report.
        if (StringUtils.isEqual("video", song.getType())) {
            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().reportVideoShare(song.getCode());
        } else {
            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().reportMusicShare(song.getCode());
        }
        // Returns null only so the method fits the worker task as a method reference.
        return null;
    }

    /**
     * 分享成功后记录分享
     */
    private void onShareSuccess() {
        // A song without a code is skipped, since both reports are keyed by the code.
        if (null != song && StringUtils.isNotEmpty(song.getCode())) {
            WorkPoolAgent.create().task(this::recordShareAction).apply();
        }
    }

    /**
     * 分享歌曲
     */
    public void share(Activity context, SHARE_MEDIA platform, FeedItemWrapper feedModel) {
        this.feedModel = feedModel;
        song = feedModel.getFeedModel();
        // When LoginHelper intercepts, nothing is shared, but the fields still hold the new item.
        if (LoginHelper.intercept(context)) {
            return;
        }
        // The title, description and URL are all required. If any is missing, share returns
        // silently without a message.
        if (null == song || StringUtils.isEmpty(song.getShareTitle())
                || StringUtils.isEmpty(song.getShareDescription())
                || StringUtils.isEmpty(song.getShareUrl())) {
            return;
        }
        UMWeb web = new UMWeb(song.getShareUrl());
        web.setTitle(song.getShareTitle());
        //绑定缩略图
        if (StringUtils.isNotEmpty(song.getShareImage())) {
            UMImage image = new UMImage(context, song.getShareImage());
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(context, R.drawable.icon_avatar_default);//本地文件
            web.setThumb(image);
        }
        web.setDescription(song.getShareDescription());
        UmengManager.getInstance().newShareAction(context).setPlatform(platform).withMedia(web).setCallback(
                new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only onResult triggers the report; start, error and cancel do nothing.
                        onShareSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable error) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                }).share();
    }

}
