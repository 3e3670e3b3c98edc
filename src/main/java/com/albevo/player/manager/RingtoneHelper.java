/*
 * Makes an audio file the device's default ringtone, notification sound or alarm, optionally after
 * downloading it first. Each setAs method first checks, from API 23, whether the app may write
 * system settings; if not, it opens the settings screen for this package and returns false.
 * Otherwise it looks up the file's media-store row by path through queryAudioId, inserts a new row
 * via insert when none is found, and passes that row's URI to RingtoneManager. The download
 * methods fetch a URL into one of the three folder constants and hand the finished file to the
 * matching setAs method.
 */
package com.albevo.player.manager;

import util.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.albevo.fm.R;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class RingtoneHelper {
    // SD 卡中闹钟铃声存放目录
    public static final String ALARM_DIR = Environment.getExternalStorageDirectory().getPath() + "/music/alarms";
    // SD 卡中铃声存放目录
    public static final String RINGTONE_DIR = Environment.getExternalStorageDirectory().getPath() + "/music/ringtones";

    // SD 卡中通知铃声存放目录
    public static final String NOTIFICATION_DIR = Environment.getExternalStorageDirectory().getPath() + "/music/notifications";

    public static final int DEFAULT_SOUND_TYPE = 3;

    /**
     * Returns the _ID of the row whose DATA column equals the file's absolute path, or an empty
     * string when the query gives no cursor or no row; if several rows match, the loop reads each
     * once and the last id read wins.
     */
    private static String queryAudioId(Context context, Uri uri, File to) {
        String audioId = "";
        Cursor c = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "= ?", new String[]{to.getAbsolutePath()}, null);
        if (c == null) {
            return audioId;
        }
        try {
            if (c.moveToFirst()) {
                do {
                    //从数据库中查询出每首歌的数据
                    audioId = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
                } while (!c.isLast() && c.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when reading a column throws.
            c.close();
        }
        return audioId;
    }


    /**
     * 设置来电铃声
     *
     * @return boolean
     */
    public static boolean setAsRingtone(Context context, File resourcePath) {
        if (context == null) {
            return false;
        }
        // Below API 23 the check is skipped, as canWrite only exists from that level; a false
        // return here means the user was sent to grant the permission, not that the file was
        // rejected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no screen handles the intent, a toast says settings cannot be written.
                ToastUtils.showRes(context, R.string.can_not_write_setting);
            }
            return false;
        } else {
            // getContentUriForPath picks the internal or external audio table from where the path
            // lies.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(resourcePath.getAbsolutePath());
            String audioId = queryAudioId(context, uri, resourcePath);

            Uri audioUri;
            // An empty id means the file has no row yet, so one is made with IS_RINGTONE set and
            // the other three flags cleared; an existing row is reused as it is, without touching
            // its flags.
            if (StringUtils.isEmpty(audioId)) {
                ContentValues value = new ContentValues();
                value.put(MediaStore.MediaColumns.TITLE, resourcePath.getName());
                value.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(resourcePath));
                value.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                value.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                value.put(MediaStore.Audio.Media.IS_ALARM, false);
                value.put(MediaStore.Audio.Media.IS_MUSIC, false);

                audioUri = insert(context, uri, value, resourcePath, Environment.DIRECTORY_RINGTONES);
                // A null URI means the insert or the byte copy failed, and the default ringtone is
                // left unchanged.
                if (audioUri == null) {
                    return false;
                }
            } else {
                audioUri = Uri.withAppendedPath(uri, audioId);
            }
            // setActualDefaultRingtoneUri writes a system setting, which is why the permission
            // check has to come first.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, audioUri);
            ToastUtils.showText(context, "设置来电铃声成功！");
            return true;
        }

    }


    /**
     * 设置系统通知提示音
     *
     * @return boolean
     */
    public static boolean setAsNotification(Context context, File resourcePath) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showRes(context, R.string.can_not_write_setting);
            }
            return false;
        } else {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(resourcePath.getAbsolutePath());
            String audioId = queryAudioId(context, uri, resourcePath);
            Uri audioUri;
            // Same path as setAsRingtone, except a new row is flagged IS_NOTIFICATION and filed
            // under the notifications folder.
            if (StringUtils.isEmpty(audioId)) {
                ContentValues value = new ContentValues();
                value.put(MediaStore.MediaColumns.TITLE, resourcePath.getName());
                value.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(resourcePath));
                value.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                value.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                value.put(MediaStore.Audio.Media.IS_ALARM, false);
                value.put(MediaStore.Audio.Media.IS_MUSIC, false);

                audioUri = insert(context, uri, value, resourcePath, Environment.DIRECTORY_NOTIFICATIONS);
                if (audioUri == null) {
                    return false;
                }
            } else {
                audioUri = Uri.withAppendedPath(uri, audioId);
            }
            // Read access to the row is granted to the system UI package; the other two setters
            // skip this step.
            context.grantUriPermission("com.android.systemui", audioUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, audioUri);
            ToastUtils.showText(context, "设置通知铃声成功！");
            return true;
        }
    }

    /**
     * 设置闹钟铃声
     *
     * @return boolean
     */
    public static boolean setAsAlarm(Context context, File resourcePath) {
        if (context == null) {
            return false;
        }
        // Same permission check as setAsRingtone, written as an early return instead of an else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showRes(context, R.string.can_not_write_setting);
            }
            return false;
        }

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(resourcePath.getAbsolutePath());

        String audioId = queryAudioId(context, uri, resourcePath);
        Uri audioUri;
        // New rows are flagged IS_ALARM and filed under the alarms folder; existing rows are
        // reused unchanged.
        if (StringUtils.isEmpty(audioId)) {
            ContentValues value = new ContentValues();
            value.put(MediaStore.MediaColumns.TITLE, resourcePath.getName());
            value.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(resourcePath));
            value.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            value.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            value.put(MediaStore.Audio.Media.IS_ALARM, true);
            value.put(MediaStore.Audio.Media.IS_MUSIC, false);

            audioUri = insert(context, uri, value, resourcePath, Environment.DIRECTORY_ALARMS);
            if (audioUri == null) {
                return false;
            }
        } else {
            audioUri = Uri.withAppendedPath(uri, audioId);
        }

        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, audioUri);
        ToastUtils.showText(context, "设置闹钟铃声成功！");
        return true;
    }

    /**
     * Receives the outcome of one download method call.
     */
    public interface SetResultCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Downloads url into RINGTONE_DIR; on completion the file is set as ringtone and the callback
     * gets true, on error it gets false. The true follows the finished download: the boolean
     * setAsRingtone returns is not forwarded. A null callback is allowed.
     */
    public static void downloadRingtone(final Context context, final String url, final SetResultCallback callback) {
        DownloadManager2.getInstance().download(url, null, RINGTONE_DIR, new DownloadCallback<DownloadSize>() {
            // Progress updates are ignored.
            @Override
            public void onProgress(DownloadSize progress) {

            }

            @Override
            public void onComplete(File file) {
                setAsRingtone(context, file);
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Same flow as downloadRingtone, saving into NOTIFICATION_DIR and calling setAsNotification.
     */
    public static void downloadNotification(final Context context, final String url, final SetResultCallback callback) {
        DownloadManager2.getInstance().download(url, null, NOTIFICATION_DIR, new DownloadCallback<DownloadSize>() {
            @Override
            public void onProgress(DownloadSize progress) {

            }

            @Override
            public void onComplete(File file) {
                setAsNotification(context, file);
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Same flow as downloadRingtone, saving into ALARM_DIR and calling setAsAlarm.
     */
    public static void downloadAlarm(final Context context, final String url, final SetResultCallback callback) {
        DownloadManager2.getInstance().download(url, null, ALARM_DIR, new DownloadCallback<DownloadSize>() {
            @Override
            public void onProgress(DownloadSize progress) {

            }

            @Override
            public void onComplete(File file) {
                setAsAlarm(context, file);
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Inserts the file's row. Below API 29 the row names the file's path; from API 29 the media
     * store refuses a path, so the row takes the file's name and the folder, and the file's bytes
     * are written through it.
     */
    private static Uri insert(Context context, Uri uri, ContentValues value, File file, String folder) {
        ContentResolver resolver = context.getContentResolver();
        // Before API 29 the row only records the absolute path, and the file stays where it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            value.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            return resolver.insert(uri, value);
        }
        // From API 29 the store gets its own copy: a display name plus a RELATIVE_PATH folder such
        // as Environment.DIRECTORY_RINGTONES, and the store decides where the bytes live.
        value.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        value.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        Uri row = resolver.insert(uri, value);
        // try-with-resources closes the stream before the row is returned or deleted.
        try (OutputStream out = resolver.openOutputStream(row)) {
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed copy the half-written row is deleted so no empty entry remains, and
            // null tells the caller to stop.
            resolver.delete(row, null, null);
            return null;
        }
        return row;
    }

    /** The media store's type of the file, from its extension (e.g. audio/x-wav). */
    private static String mimeTypeOf(File file) {
        // Going through Uri.fromFile turns the path into a file URL for getFileExtensionFromUrl;
        // an extension MimeTypeMap does not know gives null for the MIME column.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
    }
}
