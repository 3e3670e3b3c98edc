/*
 * Downloads, parses and caches lyric files, and forwards recognition and upload requests to the
 * lyrics repository. loadLyrics is the central path: it checks an in-memory weak cache keyed by
 * URL, then a local file named after the URL's MD5 hash, and only then blocks on a download. After
 * that it parses the file as LRC or karaoke and stores the result. loadLyrics is synchronized on
 * the singleton, so cache access and downloads run one call at a time.
 */
package com.albevo.player.v2.business.lyrics;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.lyrics.model.LyricsTaskResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.lyrics.edit.LyricsParser;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import app.lyrics.config.LrcTaskConfig;
import danmu.ResultHolder;
import util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 歌词业务：下载、解析并缓存歌词文件
 */
public class LyricsBusinessImpl extends BaseDomain implements LyricsBusiness {
    public static final String TAG = "LyricsBusinessImpl";

    private static class InstanceHolder {

        private static LyricsBusinessImpl instance = new LyricsBusinessImpl();

        static LyricsBusinessImpl getInstance() {
            return InstanceHolder.instance;
        }
    }


    /**
     * Keys are held weakly, so an entry disappears once no caller holds its CacheKey instance.
     * LrcCache keeps only a weak reference to the key, so the value does not keep its own key
     * alive.
     */
    private WeakHashMap<LyricsResult.CacheKey, LrcCache> cache = new WeakHashMap<>();
    /**
     * Uses lower-case-with-underscores naming, so timeLine is written as time_line in the uploaded
     * JSON; transient fields are left out.
     */
    private final GsonBuilder gsonBuilder;


    @Override
    public app.model.feed.SongLyrics.Lyric getLrc(String videoCode, String musicCode) {
        app.model.feed.SongLyrics lyrics = getRepository().getCommentStore().getMusicLyrics(musicCode);
        return lyrics == null ? null : lyrics.getLrc();
    }

    public static LyricsBusinessImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    public LyricsBusinessImpl() {
        this.gsonBuilder = new GsonBuilder();
        this.gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }

    /**
     * Blocks the caller until the download callback reports success or failure. The resultHolder
     * lock is held from before the download starts until wait releases it. That way a callback on
     * another thread can only set the result and notify once the caller is waiting. The file lands
     * at the same path getLrcPath builds.
     */
    private boolean downloadLrc(String lrcUrl) {
        final ResultHolder resultHolder = new ResultHolder();
        synchronized (resultHolder) {
            DownloadManager2.getInstance().download(lrcUrl, getLrcFileName(lrcUrl), getLrcDir(), new com.lanrenex.download.DownloadCallback<DownloadSize>() {
                @Override
                public void onSuccess(File file) {
                    synchronized (resultHolder) {
                        resultHolder.setResult(true);
                        resultHolder.notify();
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    synchronized (resultHolder) {
                        resultHolder.setResult(false);
                        resultHolder.notify();
                    }
                }

                @Override
                public void onProgress(DownloadSize lastProgress) {

                }
            });
            // 阻塞等待下载回调
            try {
                // On interruption the stack trace is printed and the method returns whatever the
                // holder holds at that point.
                resultHolder.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return resultHolder.getResult();
    }

    /**
     * On a hit, copies the cached lines into model. It also swaps model's key for the stored
     * instance when that instance is still reachable, so callers share the very object that keeps
     * the weak entry alive. Returns false when nothing is cached or the cached lines are null.
     */
    private boolean loadFromCache(LyricsResult model) {
        LrcCache lrcCache = cache.get(model.getKey());
        if (lrcCache != null && lrcCache.lyrics != null) {
            model.setLines(lrcCache.lyrics);
            LyricsResult.CacheKey storedKey = lrcCache.keyRef.get();
            if (storedKey != null) {
                model.setKey(storedKey);
            }
            new StringBuilder().append("cache-从缓存中取出歌词 ").append(" key:").append(model.getKey().getUrl());
            return true;
        }
        return false;
    }

    /**
     * Skips null lines, so a failed download is retried on the next call. The same key instance
     * serves as the map key and inside LrcCache.
     */
    private void saveToCache(LyricsResult model) {
        if (model.getLines() != null) {
            new StringBuilder().append("cache-歌词放入缓存中 ").append(" key:").append(model.getKey().getUrl());
            cache.put(model.getKey(), new LrcCache(model.getKey(), model.getLines()));
        }
    }

    @Override
    public LyricsTaskResult requestRecognition(String kyId, int albevoFormat) {
        LyricsTaskResult lyricsResult = new LyricsTaskResult();
        LrcTaskConfig lrcTaskResult = getRepositories().getLyricsRepository().fetchPlayInfo(kyId, albevoFormat);
        lyricsResult.setTaskId(lrcTaskResult.getLrcTaskId());
        LrcTaskConfig.RetryConfig retryConfig = lrcTaskResult.getRetryConfig();
        if (retryConfig != null) {
            lyricsResult.setRequestInterval(retryConfig.getRetryInterval());
            lyricsResult.setTotalRequestCount(retryConfig.getRetryTime());
        }
        return lyricsResult;
    }

    @Override
    public synchronized LyricsResult loadLyrics(String lrcUrl, int albevoFormat) {
        String lrcPath = getLrcPath(lrcUrl);
        LyricsResult model = new LyricsResult();
        model.setKey(new LyricsResult.CacheKey(lrcUrl));
        if (loadFromCache(model)) {
            return model;
        }
        File file = new File(lrcPath);
        if (file.exists()) {
            if (albevoFormat == 0) {
                model = model.setLines(LyricsParser.parseLrcFile(file));
            } else {
                model = model.setLines(LyricsParser.parseKaraokeFile(file));
            }

        } else {
            if (downloadLrc(lrcUrl)) {
                if (albevoFormat == 0) {
                    model = model.setLines(LyricsParser.parseLrcFile(file));
                } else {
                    model = model.setLines(LyricsParser.parseKaraokeFile(file));
                }
            } else {
                // A failed download leaves lines null, which saveToCache then skips.
                model.setLines(null);
            }
        }
        saveToCache(model);
        return model;
    }

    @Override
    public LyricsUploadResult uploadLyricsData(String data, int albevoFormat) {
        LyricsUploadResult uploadResult = new LyricsUploadResult();
        uploadResult.setUrl(getRepositories().getLyricsRepository().fetchLyric(data, albevoFormat, 1).getLrcUrl());
        return uploadResult;
    }

    @Override
    public LyricsUploadResult uploadEditedLyrics(List<LyricsEditRowModel> editRows, String videoPath, String defaultLrcUrl) throws IOException {
        List<LyricsEditRowModel> editRows2 = new ArrayList<>();
        for (LyricsEditRowModel row : editRows) {
            if (row.isPlaceHold()) {
                continue;
            }
            row.setTimeLine(row.getTimeLine().replaceAll("\\[", "").replaceAll("\\]", ""));
            editRows2.add(row);
        }
        boolean edited = false;
        for (LyricsEditRowModel row : editRows2) {
            if (!StringUtils.equals(row.getOriginText(), row.getText())) {
                edited = true;
                break;
            }
        }
        if (edited) {
            int duration = PublishHelperPresenter.getVideoDuration(videoPath);
            LyricsUploadResult uploadResult = new LyricsUploadResult();
            uploadResult.setUrl(getRepositories().getLyricsRepository().fetchLyric(gsonBuilder.create().toJson(editRows2), duration, 0).getLrcUrl());
            return uploadResult;
        } else {
            LyricsUploadResult uploadResult = new LyricsUploadResult();
            uploadResult.setUrl(defaultLrcUrl);
            return uploadResult;
        }
    }

    @Override
    public LyricsUploadResult queryLyricsTask(String taskId) {
        LyricsUploadResult uploadResult = new LyricsUploadResult();
        uploadResult.setUrl(getRepositories().getLyricsRepository().fetchLyricByUrl(taskId).getLrcUrl());
        return uploadResult;
    }


    private String getLrcPath(String lrcUrl) {
        return getLrcDir() + File.separator + getLrcFileName(lrcUrl);
    }

    private String getLrcFileName(String lrcUrl) {
        return CryptoUtils.md5(lrcUrl) + ".lrc";
    }

    private String getLrcDir() {
        return AppConstants.CachePaths.lyricsDir;
    }


    @Override
    public LyricsResult getLyrics(String lrcUrl) {
        return loadLyrics(lrcUrl, 0);
    }

    /**
     * Cache value. It keeps a weak reference to the key instance next to the parsed lines.
     */
    static class LrcCache {
        WeakReference<LyricsResult.CacheKey> keyRef;
        List<LyricLine> lyrics;

        public LrcCache(LyricsResult.CacheKey key, List<LyricLine> lyrics) {
            this.keyRef = new WeakReference<>(key);
            this.lyrics = lyrics;
        }
    }
}
