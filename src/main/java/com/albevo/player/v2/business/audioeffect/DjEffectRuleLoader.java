/*
 * Reads the text of an effect rule given its URL, downloading the rule into the rule cache
 * directory first if no cached file exists. resolveRulePath derives the cache path from the MD5 of
 * the URL plus a ".kyrule" suffix, then checks whether that file exists. If it doesn't, the call
 * blocks in downloadRule until DownloadManager2 reports completion or error through its callback.
 * One shared instance comes from a holder class.
 */
package com.albevo.player.v2.business.audioeffect;

import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.v2.utils.FileUtils;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;

import java.io.File;

import danmu.ResultHolder;

public class DjEffectRuleLoader implements EffectRuleResolver {

    /**
     * Holds resultHolder's monitor while starting the download, so a callback running on another
     * thread cannot call notify until wait() releases the monitor; that keeps the signal from
     * being lost. The method returns whatever result the callback recorded: true on completion,
     * false on error.
     */
    private boolean downloadRule(String url) {
        ResultHolder resultHolder = new ResultHolder();
        synchronized (resultHolder) {
            DownloadManager2.getInstance().download(url, buildRuleFileName(url), getRuleDirectory(), new DownloadCallback<DownloadSize>() {
                @Override
                public void onProgress(DownloadSize downloadSize) {

                }

                @Override
                public void onCompleted(File file) {
                    synchronized (resultHolder) {
                        resultHolder.setResult(true);
                        resultHolder.notify();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    synchronized (resultHolder) {
                        resultHolder.setResult(false);
                        resultHolder.notify();
                    }
                }
            });
            try {
                // Waits until onCompleted or onError notifies; the file name and directory passed
                // above match getRuleCachePath, so the downloaded file lands where resolveRulePath
                // looks.
                resultHolder.wait();
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
        }
        return resultHolder.getResult();
    }

    @Override
    public synchronized String resolveRulePath(String url) {
        String cachePath = getRuleCachePath(url);
        boolean exists = FileUtils.getFileIfExists(cachePath) != null;
        if (!exists) {
            // 同步下载
            boolean download = downloadRule(url);
            new StringBuilder()
                    .append("=====getDJEffectRule:")
                    .append(url)
                    .append(" download:")
                    .append(download)
                    .append(" cachePath:")
                    .append(cachePath);
        }
        File file = new File(cachePath);
        return FileUtils.readText(file);
    }

    private String buildRuleFileName(String url) {
        // The same URL always hashes to the same name, so the name doubles as the cache key: a
        // second call with that URL finds the file and skips the download.
        return CryptoUtils.md5(url) + ".kyrule";
    }

    private String getRuleDirectory() {
        return AppConstants.CachePaths.effectRuleDir;
    }

    private String getRuleCachePath(String url) {
        return getRuleDirectory() + File.separator + buildRuleFileName(url);
    }

    private static class EffectRuleHolder {

        private static final DjEffectRuleLoader INSTANCE = new DjEffectRuleLoader();

        static DjEffectRuleLoader getInstance() {
            return INSTANCE;
        }
    }

    public static DjEffectRuleLoader getInstance() {
        return EffectRuleHolder.getInstance();
    }
}
