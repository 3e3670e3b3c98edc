// Stand-in for the Boxing media picker (com.bilibili.boxing): holds the picker config and pages media out of MediaStore.
package com.bilibili.boxing.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.select.MediaSelectCallback;
import media.loader.MediaLoader;

public class BoxingManager {
    private static final BoxingManager INSTANCE = new BoxingManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    /** Same as getBoxingConfig. */
    public BoxingConfig a() {
        return config;
    }

    public void setBoxingConfig(BoxingConfig config) {
        this.config = config;
    }

    /**
     * Loads a page of the gallery: images (GIFs only when the config asks for them) and videos
     * together, newest first; an image picker keeps the images, a video list the videos.
     */
    public void loadMedia(ContentResolver cr, int page, String albumId, MediaSelectCallback<BaseMedia> callback) {
        String where = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + (config.isGifAllowed() ? "" : " AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'")
                + ") OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        run(new StoreLoader(Kind.GALLERY, where), cr, page, albumId, callback);
    }

    /** Loads a page of audio files that match the selection. */
    public void e(ContentResolver cr, int page, String albumId, String where, MediaSelectCallback<BaseMedia> callback) {
        run(new StoreLoader(Kind.AUDIO, where), cr, page, albumId, callback);
    }

    /** Loads a page of videos. */
    public void g(ContentResolver cr, int page, String albumId, MediaSelectCallback<BaseMedia> callback) {
        run(new StoreLoader(Kind.VIDEO, null), cr, page, albumId, callback);
    }

    private void run(MediaLoader<BaseMedia> loader, ContentResolver cr, int page, String albumId,
                     MediaSelectCallback<BaseMedia> callback) {
        executor.execute(() -> loader.loadMedia(cr, page, albumId, new MediaSelectCallback<BaseMedia>() {
            @Override
            public void onMediaLoaded(List<BaseMedia> medias, int count) {
                main.post(() -> callback.onMediaLoaded(medias, count));
            }

            @Override
            public boolean canSelect(String path) {
                return callback.canSelect(path);
            }
        }));
    }

    private enum Kind {GALLERY, VIDEO, AUDIO}

    /** Reads one page (LIMIT rows, newest first) of one kind of media from MediaStore. */
    private static final class StoreLoader implements MediaLoader<BaseMedia> {
        private final Kind kind;
        private final String where;
        private String source;

        StoreLoader(Kind kind, String where) {
            this.kind = kind;
            this.where = where;
        }

        @Override
        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public void loadMedia(ContentResolver resolver, int page, String folder, MediaSelectCallback<BaseMedia> callback) {
            Uri uri = kind == Kind.GALLERY ? MediaStore.Files.getContentUri("external")
                    : kind == Kind.VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = where;
            String[] args = null;
            if (folder != null && !folder.isEmpty() && kind != Kind.AUDIO) {
                selection = (selection == null ? "" : "(" + selection + ") AND ") + "bucket_id=?";
                args = new String[]{folder};
            }
            String[] projection = kind == Kind.GALLERY
                    ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.TITLE, "duration", MediaStore.Files.FileColumns.MEDIA_TYPE}
                    : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.TITLE, "duration"};
            String order = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
            List<BaseMedia> result = new ArrayList<>();
            Cursor cursor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bundle query = new Bundle();
                query.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                query.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
                query.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
                query.putInt(ContentResolver.QUERY_ARG_LIMIT, LIMIT);
                query.putInt(ContentResolver.QUERY_ARG_OFFSET, page * LIMIT);
                cursor = resolver.query(uri, projection, query, null);
            } else {
                cursor = resolver.query(uri, projection, selection, args,
                        order + " LIMIT " + LIMIT + " OFFSET " + (page * LIMIT));
            }
            int count = 0;
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        count++;
                        String path = cursor.getString(1);
                        if (callback.canSelect(path)) {
                            continue;
                        }
                        result.add(toMedia(cursor, path));
                    }
                } finally {
                    cursor.close();
                }
            }
            callback.onMediaLoaded(result, count);
        }

        private BaseMedia toMedia(Cursor c, String path) {
            String id = c.getString(0);
            long size = c.getLong(2);
            if (kind == Kind.AUDIO) {
                return new AudioMedia.b(id, path).q(c.getString(3)).m(c.getString(3))
                        .n(c.getString(4)).p(String.valueOf(size)).j();
            }
            if (kind == Kind.VIDEO || kind == Kind.GALLERY && c.getInt(5) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                return new VideoMedia(id, path, c.getString(3), c.getString(4), size);
            }
            return new ImageMedia(id, path, size);
        }
    }
}
