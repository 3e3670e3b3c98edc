/*
 * Turns a web link into a downloaded video, and for atlas posts also into local image files,
 * reporting each step to a DownloadView. parseUrl fetches the link info on the work pool, marks
 * the link as clipped on success and on failure, and caches the result for downloadVideo, which
 * saves the video into the external cache. Atlas images then download one by one, each completion
 * starting the next, and their local items replace the result's atlas before onVideoDownloaded
 * fires. parseResult, downloadIndex and downloadedList keep their values across calls on the same
 * instance.
 */
package com.albevo.player.v2.ui.publish.presenter;

import util.ListUtils;
import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.persistent.sp.ClipSpPersistent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaDownloadPresenter extends MvpPresenter {

    private int downloadIndex;
    private final DownloadView view;
    private PublishContent parseResult;
    List<PublishMediaItem> mediaList;
    private List<PublishMediaItem> downloadedList = new ArrayList<>();

    public MediaDownloadPresenter(DownloadView view) {
        this.view = view;
    }
    /**
     * Once a parse has succeeded, every later call skips both the clip check and the parse and
     * downloads the cached result again, whatever url is passed.
     */
    public void parseUrl(String url) {
        if (parseResult != null) {
            downloadVideo();
        } else {
            final ClipSpPersistent clip = PersistentManager.getInstance().get(ClipSpPersistent.class);
            if (clip.isClipped(url)) {
                ToastUtils.show(AppContext2.getContext(), R.string.cannot_extract_duplicately);
            } else {
                view.showParsing();
                workPool()
                        .task(() -> fetchParseResult(url))
                        .onSuccess(result -> onParseSuccess(clip, url, result))
                        .onError(throwable -> onParseFailure(clip, url, throwable))
                        .apply();
            }
        }
    }

    private static PublishContent fetchParseResult(String url) {
        return DomainFacade.getInstance().domain().getPublishService().getWebLinkInfo(url);
    }

    private boolean onParseFailure(ClipSpPersistent clip, String url, Throwable throwable) {
        clip.markClipped(url);
        view.showError(throwable);
        return false;
    }

    private void onParseSuccess(ClipSpPersistent clip, String url, PublishContent result) {
        clip.markClipped(url);
        // A missing video url reports an error and leaves parseResult unset. The link is already
        // marked clipped, so the same url then only gets the toast.
        if (!StringUtils.isNotEmpty(result.getVideo())) {
            view.showError(new IllegalStateException("video url is null"));
        } else {
            parseResult = result;
            downloadVideo();
        }
    }

    private void downloadVideo() {
        view.showLoading();
        String path = AppContext2.getContext().getExternalCacheDir() + File.separator + "VideoTmp";
        // Slashes are stripped, the title is cut to 10 characters, and currentTimeMillis plus .mp4
        // is appended; for example, the title a/b becomes ab followed by the time digits and .mp4.
        String title = parseResult.getTitle().replaceAll("/", "");
        title = title.length() > 10 ? title.substring(0, 10) : title;
        title = title + System.currentTimeMillis() + ".mp4";
        DownloadManager2.getInstance().download(parseResult.getVideo(), title, path, new DownloadCallback<DownloadSize>() {
            @Override
            public void onComplete(File file) {
                if (file.length() > 0) {
                    // The type atlas sends the flow on to the image downloads, and the video file
                    // is held until they finish.
                    if (StringUtils.equals(parseResult.getType(), "atlas")) {
                        startAtlasDownload(parseResult, file);
                    } else {
                        view.onVideoDownloaded(parseResult, file);
                    }
                } else {
                    view.onDownloadFailed();
                }
            }

            @Override
            public void onProgress(DownloadSize downloadSize) {

            }

            @Override
            public void onError(Throwable e) {
                view.onDownloadFailed();
            }
        });
    }


    private void downloadAtlasImage(File videoFile) {
        // When downloadIndex reaches the list size, the result's atlas is replaced by the local
        // items and the video is reported.
        if (downloadIndex >= ListUtils.size(mediaList)) {
            parseResult.setAtlas(downloadedList);
            view.onVideoDownloaded(parseResult, videoFile);
        } else {
            String atlasUrl = mediaList.get(downloadIndex).getPath();
            String atlasFileName = System.currentTimeMillis() + ".jpg";
            if (StringUtils.isNotEmpty(atlasUrl)){
                // The name is the last segment of the whole url, so a query string stays in it: a
                // url ending in /c.jpg?x=1 gives c.jpg?x=1. An empty url keeps the timestamp name.
                String[] split = atlasUrl.split("/");
                atlasFileName = split[split.length - 1];
            }

            String path = AppContext2.getContext().getExternalCacheDir() + File.separator + "AtlasTmp";
            String localPath = path + File.separator + atlasFileName;
            DownloadManager2.getInstance().download(atlasUrl, atlasFileName, path, new DownloadCallback<DownloadSize>() {
                @Override
                public void onComplete(File file) {
                    // Advancing the index and recursing from the completion callback keeps the
                    // downloads one at a time, in list order.
                    downloadIndex++;
                    PublishMediaItem item = new PublishMediaItem();
                    item.setType(2);
                    item.setPath(localPath);
                    downloadedList.add(item);
                    downloadAtlasImage(videoFile);
                }

                @Override
                public void onProgress(DownloadSize downloadSize) {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed image ends the chain: downloadIndex stays on it, and the images
                    // already fetched stay in downloadedList.
                    view.onDownloadFailed();
                }
            });
        }
    }

    /**
     * downloadIndex and downloadedList are not reset here, so they carry over from any earlier
     * atlas on this presenter.
     */
    public void startAtlasDownload(PublishContent parseUrlResult, File videoFile) {
        mediaList = parseUrlResult.getAtlas();
        downloadAtlasImage(videoFile);
    }
}
