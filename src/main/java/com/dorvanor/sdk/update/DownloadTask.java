/*
 * Downloads one URL to a file on an AsyncTask and reports start, progress, success or failure, and
 * finish to an UpdateCallback. Callback calls are posted through a Handler bound to the looper of
 * the thread that created the task, and onFinish is always posted last. Callers pause and resume
 * the background copy loop through volatile flags. setCallback may swap the receiver at any time,
 * because each posted runnable reads the field when it runs.
 */
package com.dorvanor.sdk.update;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask {
    private static final String TAG = "UPDATE_APP_HTTP_UTIL";
    File targetFile;
    /**
     * Starts true and is cleared when the background work ends, so a task that has not begun yet
     * still reports running.
     */
    private volatile boolean running = true;
    private volatile boolean paused = false;
    /**
     * Set only after a successful download, in onPostExecute.
     */
    private boolean finished = false;

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        this.paused = false;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Bound to the constructing thread's looper; every callback call runs on that thread.
     */
    Handler handler = new Handler(Looper.myLooper());

    /**
     * 下载之前的准备工作
     */
    private void notifyStart() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    private void notifyFinish() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }


    UpdateCallback callback;

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * execute() uses AsyncTask's default serial executor, so the background work of separate tasks
     * runs one after another.
     */
    public void startDownload(@NonNull final String url, @NonNull final String dir, @NonNull final String fileName, @NonNull UpdateCallback callback) {
        this.callback = callback;
        new AsyncTask<String, Long, Boolean>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    running = true;
                    notifyStart();
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            @Override
            protected Boolean doInBackground(String... param) {
                URL urlClient;
                URLConnection conn;
                long fileSize = 0;
                InputStream is = null;
                OutputStream os = null;
                try {
                    urlClient = new URL(url);
                    conn = urlClient.openConnection();
                    is = conn.getInputStream();
                    // getContentLength returns -1 when the server gives no length; the check after
                    // the loop depends on this.
                    fileSize = conn.getContentLength();
                    targetFile = new File(dir + fileName);
                    // An existing file of exactly the reported length is taken as complete and
                    // returned without downloading.
                    if (targetFile.exists() && targetFile.length() == fileSize) {
                        is.close();
                        return true;
                    }
                    long progress = 0;
                    // 5 × 1024 × 1024 = 5,242,880 bytes per read buffer.
                    final long cacheSize = 5 * 1024 * 1024;
                    byte[] buffer = new byte[(int) cacheSize];
                    os = new FileOutputStream(targetFile);
                    int readByte = 0;
                    while (running) {
                        // While paused the thread blocks here, polling every 500 ms with the
                        // connection still open.
                        while (paused) {
                            Thread.sleep(500);
                        }
                        readByte = is.read(buffer);
                        // The loop also stops if the target file is deleted during the download.
                        if (readByte != -1 && targetFile.exists()) {
                            os.write(buffer, 0, readByte);
                            progress += readByte;
                            publishProgress(progress, fileSize);
                            // Stops as soon as the byte count reaches the reported length: length
                            // 1000 read as 600 then 400 ends here with progress 1000.
                            if (progress == fileSize) {
                                break;
                            }
                            Thread.sleep(10);
                        } else {
                            break;
                        }
                    }
                    // With a known length a short stream fails, so length 1000 ending at 900
                    // returns false; with length -1 any byte count is accepted.
                    if (fileSize >= 0 && progress != fileSize) {
                        return false;
                    }
                    is.close();
                    os.close();
                    return true;
                } catch (Exception e) {
                    LogUtils.log(e);
                } finally {
                    // Cleared on every exit path, including exceptions, which return false below.
                    running = false;
                    if (is != null) {
                        try {
                            is.close();
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
                return false;
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                // values[0] is the byte count and values[1] the reported length, in the order
                // publishProgress sent them.
                if (values != null && values.length > 0)
                    notifyProgress(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (success) {
                    running = false;
                    finished = true;
                    // A successful result with no file on disk is reported as a failure.
                    if (targetFile != null && targetFile.exists()) {
                        notifySuccess(targetFile);
                    } else {
                        notifyFailed("文件损坏");
                    }
                } else {
                    notifyFailed("下载失败");
                }
                // Posted after the success or failure message on the same handler, so onFinish
                // always follows onComplete or onFailed.
                notifyFinish();
            }

        }.execute();

    }

    public boolean isFinished() {
        return finished;
    }


    private void notifySuccess(final File file) {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(file);
                }
            }
        });
    }

    private void notifyFailed(final String message) {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    /**
     * One runnable is reused: each update overwrites its fields before posting, so when posts
     * queue up, every queued run reads the latest values and intermediate ones are skipped.
     */
    ProgressRunnable progressRunnable;

    private void notifyProgress(Long progress, Long total) {
        if (progressRunnable == null) {
            progressRunnable = new ProgressRunnable();
        }
        progressRunnable.update(progress, total);
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        handler.post(progressRunnable);

    }

    class ProgressRunnable implements Runnable {
        Long progress;
        Long total;

        public void update(Long progress, Long total) {
            this.progress = progress;
            this.total = total;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onProgress(progress, total);
            }
        }
    }

}
