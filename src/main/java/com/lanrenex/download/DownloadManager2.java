package com.lanrenex.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a background thread and reports start, progress, the finished
 * file or the error to a {@link DownloadCallback} on the main thread.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private Context context;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public DownloadManager2 init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public DownloadManager2 with(Context context) {
        return init(context);
    }

    public DownloadManager2 bind(Context context) {
        return init(context);
    }

    /** Stops the downloads that are running now; their callbacks get no further calls. */
    public void release() {
        cancelled.addAll(running);
    }

    public void enqueue(String url, String fileName, String dirPath, DownloadCallback<DownloadSize> callback) {
        download(url, fileName, dirPath, callback);
    }

    /**
     * @param fileName the file name, or null for the last segment of the url
     * @param dirPath  the folder, or null for the app's download folder
     */
    public void download(String url, String fileName, String dirPath, DownloadCallback<DownloadSize> callback) {
        executor.execute(() -> run(url, fileName, dirPath, callback));
    }

    private void run(String url, String fileName, String dirPath, DownloadCallback<DownloadSize> callback) {
        String key = url + "\n" + dirPath + "\n" + fileName;
        running.add(key);
        cancelled.remove(key);
        try {
            File dir = dirPath != null ? new File(dirPath) : defaultDir();
            String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, name);
            File temp = new File(dir, name + ".tmp");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long total = body.contentLength();
                post(() -> callback.onStart(new DownloadSize(0, total)));
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled.contains(key)) {
                            temp.delete();
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        DownloadSize size = new DownloadSize(done, total);
                        if (size.getProgress() != lastPercent) {
                            lastPercent = size.getProgress();
                            post(() -> callback.onProgress(size));
                        }
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            post(() -> {
                callback.onComplete(target);
                callback.onCompleted(target);
                callback.onSuccess(target);
            });
        } catch (Exception e) {
            if (!cancelled.contains(key)) {
                post(() -> callback.onError(e));
            }
        } finally {
            running.remove(key);
        }
    }

    private File defaultDir() {
        File dir = context == null ? null : context.getExternalFilesDir("download");
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
