/*
 * Turns a music code's remote danmu data into display messages: every text comment becomes a type
 * 0 message, and a voice comment becomes a type 1 message only when its audio file is on disk.
 * Audio is cached in the danmu directory under the MD5 of its URL plus ".0". A missing file is
 * downloaded synchronously, so getDanmus blocks its thread for each such download and leaves out
 * voice comments whose download fails or is interrupted.
 */
package com.albevo.player.v2.business.danmu;

import android.webkit.WebSettings;

import app.comment.model.LyricInfo;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.services.base.CryptoUtils;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;

import danmu.DanmuMessage;
import danmu.ResultHolder;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕管理
 *
 */
public class DanmuBusinessImpl extends BaseDomain implements DanmuBusiness{

    private static final String TAG = "DanmuBusinessImpl";

    /**
     * The JVM initializes this holder only on the first getInstance call and only once, so a
     * single instance is created without explicit locking.
     */
    private static class InstanceHolder {
        private static DanmuBusinessImpl instance = new DanmuBusinessImpl();

        static DanmuBusinessImpl getInstance() {
            return DanmuBusinessImpl.InstanceHolder.instance;
        }
    }

    private String getVoiceDir() {
        return AppConstants.CachePaths.danmuDir;
    }

    private String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppContext.getContext());
    }

    public static DanmuBusinessImpl getInstance() {
        return DanmuBusinessImpl.InstanceHolder.getInstance();
    }

    private String getVoiceFileName(String path) {
        return CryptoUtils.md5(path) + ".0";
    }

    private String getVoiceFilePath(String path) {
        return getVoiceDir() + File.separator + getVoiceFileName(path);
    }

    @Override
    public List<DanmuMessage> getDanmus(String type, String musicCode) {
        // Only a type equal to "video" reads video danmu; any other value reads comment danmu.
        LyricInfo lyricInfo = StringUtils.equals(type, "video") ? getRepository().getMusicRemoteStore()
                .getVideoDanmu(musicCode) : getRepository().getMusicRemoteStore().getCommentDanmu(musicCode);
        return buildDanmuList(lyricInfo);
    }


    /**
     * The returned list holds every text comment first, in source order, then the voice comments
     * that have a local audio file. Both the text list and the voice list of lyricInfo must be
     * non-null.
     */
    private List<DanmuMessage> buildDanmuList(LyricInfo lyricInfo) {
        List<DanmuMessage> danmuMessageList = new ArrayList<>();
        for (LyricInfo.Comment comment : lyricInfo.getTextList()) {
            // type 0: text danmu
            DanmuMessage danmuMessage = new DanmuMessage(0);
            danmuMessage.setAvatar(comment.getUser().getAvatarUrl());
            danmuMessage.setContent(comment.getContent());
            danmuMessage.setDanmuId(comment.getId());
            danmuMessage.setUserId(comment.getUser().getUserId());
            danmuMessage.setStartOffsetAudio(comment.getStartOffsetTime());
            // Text messages carry no audio, so the duration is zero and the like, follow and
            // nickname fields are left unset.
            danmuMessage.setVoiceDuration(0);
            danmuMessageList.add(danmuMessage);
        }
         List<LyricInfo.Comment> voiceList =lyricInfo.getVoiceList();

        for (int i = 0; i < voiceList.size(); i++) {
            LyricInfo.Comment comment =voiceList.get(i);
            String filePath = getVoiceFilePath(comment.getContentAudio().getVoiceFileUrl());
            File file =  new File(filePath);
            // type 1: voice danmu
            DanmuMessage danmuMessage = new DanmuMessage(1);
            danmuMessage.setAvatar(comment.getUser().getAvatarUrl());
            danmuMessage.setContent(comment.getContent());
            danmuMessage.setDanmuId(comment.getId());
            danmuMessage.setUserId(comment.getUser().getUserId());
            danmuMessage.setStartOffsetAudio(comment.getContentAudio().getStartOffsetTime());
            // The source duration is multiplied by 1000, so a value of 3 is stored as 3000.
            danmuMessage.setVoiceDuration(comment.getContentAudio().getVoiceDuration() * 1000);
            danmuMessage.setLikeCount(comment.getLikesNum());
            danmuMessage.setNickname(comment.getUser().getNickName());
            // Only the value 1 counts as liked or followed; any other number gives false.
            danmuMessage.setLiked(comment.getIsLike()==1);
            danmuMessage.setFollowed(comment.getUser().getIsFollow()==1);
            danmuMessage.setCode(comment.getMusicCode());
            danmuMessage.setAudioUrl(comment.getContentAudio().getVoiceFileUrl());
            if (file.exists()) {
                danmuMessage.setAudioPath(filePath);
                danmuMessageList.add(danmuMessage);
            } else {
                // A failed or interrupted download skips this comment entirely, so the returned
                // list can hold fewer voice messages than the voice list.
                if (downloadVoice(comment.getContentAudio().getVoiceFileUrl())) {
                    danmuMessage.setAudioPath(filePath);
                    danmuMessageList.add(danmuMessage);
                }
            }
        }
        return danmuMessageList;
    }

    /**
     * Blocks the calling thread until the download callback reports success or error, or the
     * thread is interrupted.
     */
    private boolean downloadVoice(String url) {
        // The holder is both the monitor for wait and notify and the carrier of the result, so the
        // callbacks and the waiting code must share this same object.
        final ResultHolder holder = new ResultHolder();
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        final boolean[] done = new boolean[1];
        // The lock is taken before starting the download, and the done flag is checked before each
        // wait(), so a callback that already ran on this thread is not waited for again.
        synchronized (holder) {
            DownloadManager2.getInstance().download(url, getVoiceFileName(url), getVoiceDir(), new DownloadCallback<DownloadSize>() {
                @Override
                public void onCompleted(File file) {
                    // notify is only legal while holding the holder's monitor, so each callback
                    // locks it before setting the result and the flag.
                    synchronized (holder) {
                        holder.setResult(true);
                        done[0] = true;
                        holder.notify();
                    }
                }

                @Override
                public void onProgress(DownloadSize size) {

                }

                @Override
                public void onError(Throwable e) {
                    synchronized (holder) {
                        holder.setResult(false);
                        done[0] = true;
                        holder.notify();
                    }
                }
            });

            try {
                while (!done[0]) {
                    holder.wait();
                }
            } catch (InterruptedException e) {
                // Restoring the interrupt status lets callers still see it, and the voice comment
                // is then dropped as if the download had failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return holder.getResult();
    }
}
