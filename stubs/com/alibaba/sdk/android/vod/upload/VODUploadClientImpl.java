// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): "uploads" by copying each file into a local folder named by the system property vod.upload.dir.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private final File targetDir;
    private final List<UploadFileInfo> queue = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
        targetDir = new File(System.getProperty("vod.upload.dir",
                new File(context.getFilesDir(), "vod-upload").getAbsolutePath()));
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    /** Uploads the queued files one by one on a background thread. */
    @Override
    public void start() {
        final List<UploadFileInfo> files;
        synchronized (this) {
            files = new ArrayList<>(queue);
            queue.clear();
        }
        new Thread(() -> {
            for (UploadFileInfo info : files) {
                upload(info);
            }
        }, "vod-upload").start();
    }

    private void upload(UploadFileInfo info) {
        VODUploadCallback cb = callback;
        if (cb != null) {
            cb.onUploadStarted(info);
        }
        File source = new File(info.getFilePath());
        if (!source.isFile()) {
            if (cb != null) {
                cb.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
            }
            return;
        }
        VodInfo vodInfo = info.getVodInfo();
        String name = vodInfo != null && vodInfo.getFileName() != null ? vodInfo.getFileName() : source.getName();
        long total = source.length();
        long done = 0;
        targetDir.mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(targetDir, name))) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (cb != null) {
                    cb.onUploadProgress(info, done, total);
                }
            }
        } catch (IOException e) {
            if (cb != null) {
                cb.onUploadFailed(info, "UploadError", e.getMessage());
            }
            return;
        }
        if (cb != null) {
            cb.onUploadSucceed(info);
        }
    }
}
