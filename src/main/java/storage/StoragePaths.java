/*
 * Builds folder paths under the shared public Downloads directory and creates each folder on first
 * request. It also reports the external storage state and formats download titles.
 */
package storage;

import android.os.Environment;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import java.io.File;

import util.StringUtils;

public class StoragePaths {

    private static final String APP_DIR_NAME_V2 = "TuneAppV2";
    private static final String APP_DIR_NAME = "TuneApp";
    private static final String WEB_DOWN_DIR_NAME = "TuneAppWebDown";

    public static final String GALLERY_DIR = "/gallery";

    /**
     * v2 相关文件的保存路径：Download目录/APP_DIR_NAME_V2    目录不存在会自动创建
     *
     * @return 保存路径
     */
    public static String getAlbeVoV2Dir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + APP_DIR_NAME_V2;
        File file = new File(dir);
        // The return value of mkdirs is ignored, so the path string comes back even when the
        // folder could not be created. The same holds for the two getters below.
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 应用文件的保存路径：Download目录/APP_DIR_NAME    目录不存在会自动创建
     *
     * @return 保存路径
     */
    public static String getAlbeVoDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + APP_DIR_NAME;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 网页下载文件的保存路径：Download目录/WEB_DOWN_DIR_NAME    目录不存在会自动创建
     *
     * @return 保存路径
     */
    public static String getWebDownDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + WEB_DOWN_DIR_NAME;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts, so a read-only mount reports a different state
        // string and gives false.
        return StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    public static String getAppDirName() {
        return APP_DIR_NAME;
    }

    /**
     * 按下载样式拼接应用名、标题和当前时间戳
     */
    public static String buildDownloadTitle(String title) {
        // The format string receives three arguments in order: the app name, the given title and
        // the current time in milliseconds. Two calls for one title therefore give different
        // results unless they fall in the same millisecond. The app name is read from a different
        // resource class than the format string.
        return String.format(AppContext2.getContext().getString(R.string.follow_sing_comment_download_style), AppContext2.getContext().getString(com.qq.e.R.string.app_name), title, System.currentTimeMillis());
    }

}
