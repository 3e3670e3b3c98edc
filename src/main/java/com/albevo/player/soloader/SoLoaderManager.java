/*
 * Makes sure the ABI-specific player libraries are present, match their checksums and are loaded,
 * downloading missing ones one at a time. loadWithDialog first checks the files already in the
 * library directory with verifyAndLoad. If any fail, it shows the dialog through the caller's
 * callback and starts downloadNext, which chains itself after each good download until no
 * unverified library remains. Progress, success (100) and failure (-1) all pass through postEvent.
 * On 100 or -1 it clears the static listener list and resets the static loading flag, and on 100
 * it first notifies the listeners. The library list, listeners and loading flag are static, so
 * they are shared by every instance.
 */
package com.albevo.player.soloader;

import android.content.Context;
import android.os.Build;

import com.albevo.player.services.base.CryptoUtils;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class SoLoaderManager {
    private static final String TAG = "SoLoaderManager";
    private static final String ABI_V7A = "armeabi-v7a";
    private static final String ABI_V8A = "arm64-v8a";
    private static final String PROGRESS_EVENT = "event_so_loader_progress";
    /**
     * Built once by the first constructor, with the ABI detected at that moment; its verified and
     * loaded flags persist across later loads.
     */
    private static List<SoLibrary> soList;
    /**
     * Number of downloads this instance has finished, used to offset progress so it keeps rising
     * across several files.
     */
    private int retryCount = 0;
    /**
     * True from the start of a load until postEvent reports 100 or -1; while it is set, new
     * requests only show the dialog.
     */
    private static boolean loading;


    public interface LoadingDialogListener {
        void onShow();
    }

    public interface SoLoadListener {
        void onLoaded();
    }

    public static final int SO_TYPE_DEFAULT = 1;

    /**
     * Each listener is called at most once, because the list is cleared after every terminal
     * event.
     */
    private static List<SoLoadListener> listeners = new ArrayList<>();

    public SoLoaderManager() {
        String abi = detectAbi();
        if (soList == null) {
            soList = new ArrayList<>();

            // Only the two ARM ABIs are listed; each set holds the same three libraries under
            // identical file and load names.
            if (abi.equals(ABI_V8A)) {
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijkffmpeg-v8a.so", "201B8251A0589EA595F471C1D3A9BBCF", "libijkffmpeg.so", "ijkffmpeg", ABI_V8A));
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijksdl-v8a.so", "DCBE7B548C38E8DA16C20CF4079FD00B", "libijksdl.so", "ijksdl", ABI_V8A));
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijkplayer-v8a.so", "086AA48B0D34041EF5FD2617D07B5A35", "libijkplayer.so", "ijkplayer", ABI_V8A));
            } else {
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijkffmpeg-v7a.so", "23727F2A4669C2A07555848E8A044666", "libijkffmpeg.so", "ijkffmpeg", ABI_V7A));
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijksdl-v7a.so", "D87A58B8C5168F6B7F2CDDCE3C53B00E", "libijksdl.so", "ijksdl", ABI_V7A));
                soList.add(new SoLibrary("https://static.cdn.example/channels/sos/libijkplayer-v7a.so", "59E04DC163E8DAC8736957A791F84B00", "libijkplayer.so", "ijkplayer", ABI_V7A));
            }
        }
    }

    private String detectAbi() {
        String abi;
        // Only an exact arm64-v8a match selects the 64-bit files; any other value of Build.CPU_ABI
        // falls back to armeabi-v7a.
        if (StringUtils.equals(Build.CPU_ABI, ABI_V8A)) {
            abi = ABI_V8A;
        } else {
            abi = ABI_V7A;
        }
        return abi;
    }

    private List<SoLibrary> selectLibraries(int[] types) {
        List<SoLibrary> libraries = new ArrayList<>();
        // Types other than SO_TYPE_DEFAULT add nothing, and repeating the default type adds every
        // library again. An empty array yields an empty list, which verifyAndLoad accepts, so the
        // load reports 100 at once.
        for (int type : types) {
            switch (type) {
                case SO_TYPE_DEFAULT:
                    libraries.addAll(soList);
                    break;
            }
        }
        return libraries;
    }

    private SoLibrary firstUnverified(List<SoLibrary> soList) {
        for (SoLibrary soLibrary : soList) {
            if (!soLibrary.isVerified()) {
                return soLibrary;
            }
        }
        return null;
    }

    /**
     * The result is the divisor for download progress, so it is only taken when at least one
     * library is unverified.
     */
    private int countUnverified(List<SoLibrary> soList) {
        int count = 0;
        for (SoLibrary soLibrary : soList) {
            if (!soLibrary.isVerified()) {
                count++;
            }
        }
        return count;
    }

    private static boolean verifyAndLoad(Context context, List<SoLibrary> soList) {
        boolean verified = true;
        File path = SoLoaderDirs.getLibDir(context);
        for (SoLibrary soLibrary : soList) {
            String md5 = "";
            File file = new File(path.getAbsoluteFile() + "/" + soLibrary.getFileName());
            if (!file.exists()) {
                soLibrary.setVerified(false);
                soLibrary.setLoaded(false);
                verified = false;
            } else {
                md5 = CryptoUtils.fileMd5ForPath(file.getAbsolutePath());
            }
            // A missing or mismatching file takes this branch; the file is deleted so the next
            // download writes a fresh copy.
            if (StringUtils.equals(md5, soLibrary.getMd5())) {
                soLibrary.setVerified(true);
            } else {
                file.delete();
                soLibrary.setVerified(false);
                soLibrary.setLoaded(false);
                verified = false;
            }
            // Libraries already loaded in an earlier pass are not loaded again. A link error marks
            // the library unverified, so it will be downloaded again.
            if (soLibrary.isVerified() && !soLibrary.isLoaded()) {
                try {
                    System.loadLibrary(soLibrary.getLoadName());
                    soLibrary.setLoaded(true);
                } catch (UnsatisfiedLinkError error) {
                    soLibrary.setVerified(false);
                    verified = false;
                }
            }
        }
        // True only when every library in the list passed the checksum and is loaded.
        return verified;
    }

    private static synchronized void postEvent(final int progress) {
        // Only 100 (all done) and -1 (failed) end a load; other values are progress and are only
        // forwarded.
        if (progress == 100 || progress == -1) {
            new StringBuilder().append("postEvent ").append(progress);
            synchronized (SoLoaderManager.class) {
                if (progress == 100) {
                    for (SoLoadListener onSoLoaderListener : listeners) {
                        if (onSoLoaderListener != null) {
                            try {
                                onSoLoaderListener.onLoaded();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // Cleared on failure too, so after -1 the waiting listeners are dropped without
                // being called.
                listeners.clear();
            }
            synchronized (SoLoaderManager.class) {
                loading = false;
            }
        }
        // Every value, terminal or not, is broadcast on PROGRESS_EVENT for whoever observes the
        // download state.
        LiveMirror.getInstance().post(PROGRESS_EVENT, progress);
    }

    /**
     * Downloads the first unverified library into path and, on success, calls itself for the next
     * one. This continues until none is left, at which point it reports 100.
     */
    private void downloadNext(final File path, final int count, final List<SoLibrary> soList) {
        final SoLibrary soLibrary = firstUnverified(soList);
        if (soLibrary == null) {
            postEvent(100);
            return;
        }

        new StringBuilder().append("开始下载：").append(soLibrary.getAbi()).append("/").append(soLibrary.getFileName());
        DownloadManager2.getInstance().download(soLibrary.getUrl(), soLibrary.getFileName(), path.getPath(), new DownloadCallback<DownloadSize>() {

            @Override
            public void onProgress(DownloadSize dataModel) {
                // Overall percentage across count files. For example, with count 3, one file done
                // (retryCount 1) and the second at 50, the result is (50 + 100) / 3 = 50.
                int progress = (dataModel.getProgress() + retryCount * 100) / count;
                new StringBuilder().append("progress：").append(progress);
                postEvent(progress);
            }

            @Override
            public void onSuccess(File dataModel) {
                // An empty file counts as a failed download.
                if (dataModel.length() > 0L) {
                    String md5 = CryptoUtils.fileMd5ForPath(dataModel.getAbsolutePath());
                    new StringBuilder().append("md5 =").append(md5).append(",").append(soLibrary.getMd5());
                    if (StringUtils.equals(md5, soLibrary.getMd5())) {
                        try {
                            // The library is loaded before it is marked verified, so a link error
                            // ends the whole load with -1.
                            System.loadLibrary(soLibrary.getLoadName());
                            soLibrary.setLoaded(true);
                        } catch (UnsatisfiedLinkError error) {
                            new StringBuilder().append("so load exception:").append(error.getMessage());
                            postEvent(-1);
                            return;
                        }
                        soLibrary.setVerified(true);
                        // Increment before recursing so progress for the next file starts from the
                        // right offset.
                        retryCount++;
                        downloadNext(path, count, soList);
                    } else {
                        postEvent(-1);
                    }
                } else {
                    postEvent(-1);
                }
            }

            @Override
            public void onError(Throwable tr) {
                new StringBuilder().append("error：").append(tr.getMessage());
                postEvent(-1);
            }
        });
    }

    /**
     * @param types          要加载的so类型
     */
    public void loadWithDialog(final Context context, int[] types, boolean showLoading, final LoadingDialogListener listener) {
        // When the configuration says to skip loading, the listeners already registered are told
        // at once that loading succeeded.
        if (SoLoaderConfig.instance.isSkipLoad()) {
            postEvent(100);
            return;
        }
        synchronized (SoLoaderManager.class) {
            // A load is already running: only show the dialog. The caller's listener, added
            // beforehand, is notified when that load ends.
            if (loading) {
                if (listener != null && showLoading) {
                    listener.onShow();
                }
                return;
            }
            // Set inside the class lock, so only one caller at a time can pass this check and
            // start a load.
            loading = true;
            final List<SoLibrary> soList = selectLibraries(types);
            boolean loaded = verifyAndLoad(context, soList);
            if (!loaded) {
                if (listener != null && showLoading) {
                    listener.onShow();
                }
                // Downloading is asynchronous; loading stays true until postEvent receives 100 or
                // -1.
                downloadNext(SoLoaderDirs.getLibDir(context), countUnverified(soList), soList);
            } else {
                postEvent(100);
                loading = false;
            }
        }
    }

    /**
     * Same as loadWithDialog with the dialog always requested.
     */
    public void load(Context context, int[] types, final LoadingDialogListener listener) {
        loadWithDialog(context, types, true, listener);
    }

    public void addListener(SoLoadListener listener) {
        // Null listeners are ignored, so the notify loop never receives them from here.
        if (listener == null) {
            return;
        }
        synchronized (SoLoaderManager.class) {
            listeners.add(listener);
        }
    }
}
