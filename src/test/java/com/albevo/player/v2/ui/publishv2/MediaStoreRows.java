package com.albevo.player.v2.ui.publishv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/** The device's MediaStore for the publish tests: one files table, which the images, video and audio tables show by media type. */
public class MediaStoreRows extends ContentProvider {
    private SQLiteDatabase db;

    /** Puts an empty MediaStore in place and lets the app read the device's storage. */
    public static MediaStoreRows readableBy(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT,"
                + " duration INTEGER, media_type INTEGER, mime_type TEXT, date_modified INTEGER, bucket_id TEXT)");
        return true;
    }

    public void add(File file, String title, long durationMs, int mediaType, String mimeType) {
        ContentValues row = new ContentValues();
        row.put("mime_type", mimeType);
        row.put("_data", file.getPath());
        row.put("_size", file.length());
        row.put("title", title);
        row.put("duration", durationMs);
        row.put("media_type", mediaType);
        row.put("date_modified", file.lastModified() / 1000);
        db.insert("files", null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        String kind = uri.getPathSegments().get(1);
        if (!"file".equals(kind)) {
            int type = "images".equals(kind) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : "video".equals(kind) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            builder.appendWhere("media_type=" + type);
        }
        return builder.query(db, projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
