/*
 * Parses a shared link on the work pool and, on separate calls, downloads its video and its atlas
 * images into the external cache, reporting to a MediaParseView. parseShareUrl only delivers the
 * PublishContent. downloadVideo fetches the video with progress updates, and handleParseResult
 * walks the atlas images one at a time. downloadIndex and downloadedList keep the walk's place
 * across calls, so a walk that stopped on a failure can be continued.
 */
package com.albevo.player.v2.ui.publish.presenter;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;

import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MediaParsePresenter extends MvpPresenter {

    private int downloadIndex;
    private MediaParseView view;
    private Context context;
    List<PublishMediaItem> mediaList;
    private List<PublishMediaItem> downloadedList = new ArrayList<>();

    public MediaParsePresenter(MediaParseView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void parseShareUrl(String url) {
        workPool()
                .task(() -> fetchParseResult(url))
                .onSuccess(result -> onParseSuccess(result))
                .onError(e -> onParseError(e))
                .apply();
    }
    
    private static PublishContent fetchParseResult(String url) {
        return DomainFacade.getInstance().domain().getPublishService().getWebLinkInfo(url);
    }
    
    private void onParseSuccess(final PublishContent result) {
        view.showParseResult(result);
    }
    
    private boolean onParseError(Throwable e) {
        view.showError(e);
        return false;
    }

    public void downloadVideo(PublishContent parseResult) {
        String path = context.getExternalCacheDir() + File.separator + "VideoTmp";
        String title = parseResult.getTitle().replaceAll("/", "");
        title = title.length() > 10 ? title.substring(0, 10) : title;
        // The cut title and the video url go through MediaFileNames.nameWithoutCode to give the
        // file name.
        title = MediaFileNames.nameWithoutCode(parseResult.getVideo(), title, true);
        DownloadManager2.getInstance().download(parseResult.getVideo(), title, path, new DownloadCallback<DownloadSize>() {
            @Override
            public void onComplete(File file) {
                // A zero-length file counts as a failure; the boolean tells the view whether the
                // result's type is atlas.
                if (file.length() > 0) {
                    view.onVideoDownloaded(file, StringUtils.equals(parseResult.getType(), "atlas"));
                } else {
                    view.showDownloadFailed();
                }
            }

            @Override
            public void onProgress(DownloadSize downloadSize) {
                view.updateDownloadProgress(downloadSize.getProgress());
            }

            @Override
            public void onError(Throwable e) {
                view.showDownloadFailed();
            }
        });
    }
    private void downloadAtlasImage() {
        if (downloadIndex >= ListUtils.size(mediaList)) {
            view.onAtlasDownloaded(downloadedList);
        } else {
            String atlasUrl = mediaList.get(downloadIndex).getPath();
            String atlasFileName = System.currentTimeMillis() + ".jpg";
            if (StringUtils.isNotEmpty(atlasUrl)) {
                try {
                    // Only the URL's path is split, so a query never reaches the name: a url whose
                    // path is /a/b.jpg with query x=1 gives b.jpg.
                    URL url = new URL(atlasUrl);
                    String[] split = url.getPath().split("/");
                    atlasFileName = split[split.length - 1];
                } catch (MalformedURLException e) {
                    // A malformed url keeps the timestamp name, and the download is still
                    // attempted.
                    e.printStackTrace();
                }
            }

            String path = context.getExternalCacheDir() + File.separator + "AtlasTmp";
            String localPath = path + File.separator + atlasFileName;
            DownloadManager2.getInstance().download(atlasUrl, atlasFileName, path, new DownloadCallback<DownloadSize>() {
                @Override
                public void onComplete(File file) {
                    // Each completion advances the index and calls back in, so the images download
                    // one at a time, in order.
                    downloadIndex++;
                    PublishMediaItem item = new PublishMediaItem();
                    item.setType(2);
                    item.setPath(localPath);
                    downloadedList.add(item);
                    downloadAtlasImage();
                }

                @Override
                public void onProgress(DownloadSize downloadSize) {

                }

                @Override
                public void onError(Throwable e) {
                    // The view gets the partial list, and downloadIndex still points at the failed
                    // image, so handleParseResult can resume from there.
                    view.onAtlasDownloadFailed(downloadedList);
                }
            });
        }
    }

    /**
     * Replaces the list to walk. After a finished atlas it starts over, otherwise it continues
     * from the current downloadIndex.
     */
    public void handleParseResult(PublishContent parseUrlResult) {
        // The check uses the old list's size. After a 3-image atlas finishes, downloadIndex is 3
        // and the size is 3, so both are reset; after a failure at index 1 they are kept and the
        // new list resumes at index 1.
        if (downloadIndex >= ListUtils.size(mediaList)) {
            downloadIndex = 0;
            downloadedList = new ArrayList<>();
        }
        mediaList = parseUrlResult.getAtlas();
        downloadAtlasImage();
    }

}
