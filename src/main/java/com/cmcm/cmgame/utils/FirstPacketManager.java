package com.cmcm.cmgame.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a game's first packet (its H5 entry page) into the cache before the game starts, on
 * unmetered networks, reporting progress.
 */
public class FirstPacketManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;
    private String gameUrl;

    public FirstPacketManager(Context context) {
        this.context = context;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public boolean isEnabled() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && !cm.isActiveNetworkMetered();
    }

    public boolean needsDownload() {
        File file = packetFile(gameUrl);
        return file != null && !file.exists();
    }

    public void loadFirstPacket(String url, final OnLoadFinishCallback callback) {
        final File file = packetFile(url);
        if (file == null) {
            callback.finish(false);
            return;
        }
        ThreadUtils.execute(new ThreadUtils.NamedTask("FirstPacketManager") {
            @Override
            public void run() {
                callback.finish(download(url, file, callback));
            }
        });
    }

    private boolean download(String url, File file, OnLoadFinishCallback callback) {
        File part = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total));
                    }
                }
            }
            callback.onProgress(100);
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }

    private File packetFile(String url) {
        File dir = FileUtils.getCacheDir(context);
        if (dir == null || url == null) {
            return null;
        }
        return new File(dir, "packet_" + Integer.toHexString(url.hashCode()));
    }

    public interface OnLoadFinishCallback {
        void finish(boolean success);

        void onProgress(int progress);
    }
}
