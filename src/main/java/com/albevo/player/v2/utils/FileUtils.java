/*
 * Provides file-system helpers for listing, filtering and sorting directory trees, reading whole
 * files as bytes or text, copying files and asset trees, deleting and sizing directories,
 * formatting sizes, and building timestamped output paths under rootDir. The Audio, Video and
 * Atlas path builders each create their subfolder first and then hand off to buildFileName.
 * Recursive work is split into mutually calling pairs, such as deleteDir with clearDirectory and
 * copyAssets with writeStreamToFile. Several methods catch I/O errors and return null, false, 0 or
 * an empty string instead of throwing, while copyAssets and writeStreamToFile let IOException
 * reach the caller.
 */
package com.albevo.player.v2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import androidx.core.util.Consumer;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import storage.StoragePaths;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils {

    private static final String filesDirName = "Files";
    /**
     * Evaluated once when the class loads, as the public Downloads folder plus "Tunebox"; the
     * Audio, Video and Atlas folders built below all sit directly under it.
     */
    public static final String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
            File.separator +
            "Tunebox";

    /**
     * 列出指定文件夹中满足条件的的文件
     *
     * @param dir         用于获取子文件的文件夹
     * @param isRecursive 是否递归
     * @param filter      过滤满足条件的文件
     * @param comparator  文件排序条件，指定了这个参数的条件下返回的list就是排好序的
     * @return 满足条件的文件列表。
     */
    public static List<File> listFilesSorted(final File dir,
                                             final FileFilter filter,
                                             final boolean isRecursive,
                                             final Comparator<File> comparator) {
        // The comparator sorts the flattened result across every depth. With no comparator, each
        // entry is followed directly by its own descendants in listing order.
        List<File> list = listFilesFiltered(dir, filter, isRecursive);
        if (comparator != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * 列出指定文件夹中满足条件的的文件
     *
     * @param dir         用于获取子文件的文件夹
     * @param filter      过滤满足条件的文件
     * @param isRecursive 是否递归
     * @return 满足条件的文件列表
     */
    private static List<File> listFilesFiltered(final File dir,
                                                final FileFilter filter,
                                                final boolean isRecursive) {
        List<File> result = new ArrayList<>();
        // A null, missing or non-directory argument yields an empty list, never null.
        if (!isExistingDir(dir)) {
            return result;
        }
        File[] children = dir.listFiles();
        if (children != null && children.length > 0) {
            for (File child : children) {
                // The filter must be non-null and is also applied to directories, so matching
                // folders can appear in the result. Recursion into a folder happens whether or not
                // the filter accepted it.
                if (filter.accept(child)) {
                    result.add(child);
                }
                if (isRecursive && child.isDirectory()) {
                    result.addAll(listFilesFiltered(child, filter, true));
                }
            }
        }
        return result;
    }

    /**
     * Loads the whole file into memory. Returns null for a missing file or on any read error, so
     * callers cannot tell an error from a missing file.
     */
    public static byte[] readBytes(final File file) {
        if (!file.exists()) return null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read = 0;
            while ((read = is.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, read);
            }
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after one of the catch blocks above has run.
        return null;
    }

    public static String readText(final File file) {
        return readText(file, null);
    }

    public static String readText(final File file, String charset) {
        final byte[] content = readBytes(file);
        if (content == null) return null;
        // A null or empty charset decodes with the platform default charset.
        if (util.StringUtils.isEmpty(charset)) return new String(content);
        try {
            return new String(content, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown charset name gives an empty string, while an unreadable file gives null.
            return "";
        }
    }

    public static boolean isAppSourceFile(String filePath) {
        File file = new File(filePath);
        boolean isSource = false;
        // The result is true for an existing regular file that passes any one of three checks: a
        // .kyv or .kya extension, a name starting with the filter_ky resource string, or a parent
        // folder equal to one of the three StoragePaths folders.
        if (file.exists() && !file.isDirectory()) {
            String name = file.getName();
            String parent = file.getParent();
            new StringBuilder().append("checkIsKySource: ").append(name).append(", ").append(parent);
            if (util.StringUtils.isNotEmpty(name) && (name.endsWith(".kyv") || name.endsWith(".kya"))) {
                return true;
            }
            if (util.StringUtils.isNotEmpty(name) && name.startsWith(AppContext2.getContext().getString(R.string.filter_ky))) {
                return true;
            }
            // The parent path is compared as an exact string, so files in subfolders of these
            // directories do not match.
            if (util.StringUtils.equals(parent, StoragePaths.getAlbeVoV2Dir())
                    || util.StringUtils.equals(parent, StoragePaths.getAlbeVoDir())
                    || util.StringUtils.equals(parent, StoragePaths.getWebDownDir())) {
                isSource = true;
            }
        }
        return isSource;
    }

    /**
     * 清空目录
     *
     * @param directory/内容为空的目录
     */
    public static void clearDirectory(File directory) {
        // listFiles returns null for a non-directory or on error, and then nothing happens. The
        // directory itself is always kept.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // This recursion goes through deleteDir, which clears the folder and then
                    // removes it. Delete results are ignored, so entries that cannot be removed
                    // stay without any signal.
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
    }

    /**
     * asset的目录的东西copy到磁盘路径
     *
     * @param assetPath asset下的路径
     * @param saveDir   要保存的磁盘路径
     */
    public static void copyAssets(AssetManager assetManager, String assetPath, String saveDir) throws IOException {
        String[] files;
        if (isAssetDir(assetManager, assetPath)) {
            // The full asset path is appended and the original saveDir is passed down, so the tree
            // is mirrored: with assetPath "fonts/a.ttf" and saveDir "/x", the copy lands at
            // "/x/fonts/a.ttf".
            String fileSaveDir = saveDir + File.separator + assetPath;//生成文件夹之后，再生成此文件夹中的文件夹或文件
            File dir = new File(fileSaveDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("mkdir failed");
            }

            files = assetManager.list(assetPath);
            for (String fileName : files) {
                // Asset paths always use "/" no matter what the platform separator is.
                copyAssets(assetManager, assetPath + "/" + fileName, saveDir);
            }
        } else {
            InputStream assetStream = assetManager.open(assetPath);
            try {
                writeStreamToFile(assetStream, new File(saveDir, assetPath));
            } finally {
                // writeStreamToFile does not close its input, so the stream is closed here even
                // when writing fails.
                assetStream.close();
            }
        }
    }

    /**
     * 判断是否是asset的文件夹
     *
     * @param path
     * @return
     */
    public static boolean isAssetDir(AssetManager assetManager, String path) {
        try {
            String[] list = assetManager.list(path);
            // An asset counts as a folder only when its listing is non-empty. An empty asset
            // folder therefore goes down the file branch of copyAssets.
            return list != null && list.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存文件
     *
     * @param inputStream
     * @param target
     * @throws IOException
     */
    public static void writeStreamToFile(InputStream inputStream, File target) throws IOException {
        // An existing target is kept as is and the stream is not read, so running copyAssets again
        // never overwrites earlier copies.
        if (target.exists()) {
            return;
        }

        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs result is ignored. If the folder is missing, the FileOutputStream
            // constructor below throws instead.
            dir.mkdirs();
        }

        byte[] buffer = new byte[4096];
        int bytesRead;
        FileOutputStream output = new FileOutputStream(target);
        try {
            // read returns 0 only for a zero-length buffer, so the loop ends on -1 at end of
            // stream.
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            output.flush();
            try {
                // sync forces the written bytes to the storage device. A failure there is ignored
                // so that close still runs.
                output.getFD().sync();
            } catch (IOException e) {
                // Do Nothing.
            }
            output.close();
        }
    }

    /**
     * 拷贝文件
     *
     * @param oldPath
     * @param newPath
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            // A missing or empty source gives 0, so the method returns false without creating the
            // target. An existing target is overwritten, and any exception during the copy also
            // yields false.
            long len = getAvailableBytes(oldPath);
            if (len == 0) {
                return false;
            }
            int byteRead = 0;
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            try {
                FileOutputStream fs = new FileOutputStream(newPath);
                try {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteRead);
                    }
                } finally {
                    fs.close();
                }
            } finally {
                inStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFileWithProgress(String oldPath, String newPath, androidx.core.util.Consumer<Float> progressCallback) {
        try {
            // File.length sets the denominator for progress. A missing or empty source returns
            // false before the callback is ever called.
            long len = getFileLength(oldPath);
            if (len == 0) {
                return false;
            }
            int byteSum = 0;
            int byteRead = 0;
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            try {
                FileOutputStream fs = new FileOutputStream(newPath);
                try {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        byteSum += byteRead;
                        fs.write(buffer, 0, byteRead);
                        // The fraction of bytes copied so far is reported after each chunk on the
                        // calling thread. For a 2888-byte file the callback gets 0.5 and then 1.0.
                        // The value is capped at 1 in case the file grows during the copy.
                        float pw = 1.0f * byteSum / len;
                        if (pw > 1.0f) pw = 1.0f;
                        progressCallback.accept(pw);
                    }
                } finally {
                    fs.close();
                }
            } finally {
                inStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Recursively deletes the file.
     * If the file is a directory, the files under the directory are deleted instead.
     */
    public static void deleteRecursive(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }

        // Directories are never deleted, only the regular files at every depth, so the folder tree
        // remains in place but empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteRecursive(children[i].getPath());
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * 删除文件夹，包括下面所有文件夹
     *
     * @param dir
     * @return
     */
    public static boolean deleteDir(File dir) {
        // File.delete fails on a non-empty directory, so the contents are cleared first. The
        // return value only reports whether the folder itself was removed.
        clearDirectory(dir);
        return dir.delete();
    }

    /**
     * 判断文件是不是文件夹
     *
     * @param file
     * @return
     */
    public static boolean isExistingDir(final File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static File getFileIfExists(final String path) {
        final File file;
        try {
            // new File throws NullPointerException for a null path, which the catch turns into a
            // null result.
            file = new File(path);
            return file.exists() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static File getChildFileIfExists(final String dir, final String childPath) {
        final File file;
        try {
            // A null child throws and yields null. A null parent is accepted by File and resolves
            // childPath on its own.
            file = new File(dir, childPath);
            return file.exists() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 格式化文件大小显示(KB/MB)
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        // Each step truncates through integer division: 1023 gives "1023B", 1536 gives "1KB" and
        // 1048576 gives "1MB". Any size from 1024 TB up is still reported in TB.
        long kb = size / 1024;
        if (kb < 1) {
            return size + "B";
        }
        long mb = kb / 1024;
        if (mb < 1) {
            return kb + "KB";
        }
        long gb = mb / 1024;
        if (gb < 1) {
            return mb + "MB";
        }
        long tb = gb / 1024;
        if (tb < 1) {
            return gb + "GB";
        } else {
            return tb + "TB";
        }
    }

    public static long getFileLength(String path) {
        File file = getFileIfExists(path);
        // Returns 0 both for a missing file and for an empty one.
        return file != null ? file.length() : 0;
    }

    /**
     * 获取大概文件的大小
     *
     * @param path
     * @return
     */
    public static long getAvailableBytes(String path) {
        // Stays 0 when the path does not exist or opening or querying the stream throws.
        long ava = 0;
        try {
            File file = getFileIfExists(path);
            if (file != null) {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    ava = fileInputStream.available();
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ava;
    }

    public static long calcPathSize(String path, boolean hasDeleted) {
        return calcDirSize(new File(path), hasDeleted);
    }

    /**
     * Sums the lengths of regular files at every depth. Folder entries add nothing themselves, and
     * a null or non-directory argument gives 0.
     */
    public static long calcDirSize(File dir, boolean hasDeleted) {
        if (dir == null) {
            return 0;
        }
        long result = 0;
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    result += calcDirSize(file, hasDeleted);
                } else {
                    result += file.length();
                    // Each file's length is counted before it is deleted, and delete results are
                    // not checked, so the total also includes files that could not be removed.
                    // Directories are kept.
                    if (hasDeleted) {
                        file.delete();
                    }
                }
            }

        }
        return result;
    }

    public static String getFileExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getExtension(String fileName) {
        String ext = "";
        // The extension is the text after the last dot: "a.tar.gz" gives "gz", ".hidden" gives
        // "hidden", and "name." or "name" gives "".
        int i = fileName.lastIndexOf(".");

        if (i != -1) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    /**
     * aac文件 名称
     *
     * @param context
     * @return
     */
    public static String createAacFilePath(Context context, String title, String filterTitle) {
        return createAudioFilePath(context, title, filterTitle, ".aac");
    }

    /**
     * mp4文件 名称
     *
     * @return
     */
    public static String createMp4FilePath(Context context, String title, String filterTitle) {
        return createVideoFilePath(context, title, filterTitle, ".mp4");
    }

    /**
     * 创建一个fileName的文件路径
     *
     * @return
     */
    public static String createAtlasFilePath(Context context, String title, String filterTitle, String fileName) {
        String atlasFileDir = rootDir + File.separator + "Atlas";
        File atlasFile = new File(atlasFileDir);
        if (!atlasFile.exists()) {
            atlasFile.mkdirs();
        }
        // fileName is passed in the extension slot, so it is appended right after the timestamp,
        // as in ".../Atlas/<app>_title_<millis>.png".
        return buildFileName(context, atlasFileDir, title, filterTitle, fileName);
    }

    public static String getAtlasDir() {
        String atlasFileDir = rootDir + File.separator + "Atlas";
        File atlasFile = new File(atlasFileDir);
        if (!atlasFile.exists()) {
            atlasFile.mkdirs();
        }
        return atlasFileDir;
    }

    private static String buildFileName(Context context, String rootDir, String title, String filterTitle, String extension) {
        StringBuilder fileNameBuilder = new StringBuilder();
        // Builds dir/appName, then "_title", or "_filterTitle" only when title is empty, then "_"
        // plus the current milliseconds and the extension. With both titles empty this gives
        // dir/appName_<millis>.ext. Two calls in the same millisecond with the same title produce
        // the same path.
        fileNameBuilder.append(rootDir);
        fileNameBuilder.append(File.separator);
        fileNameBuilder.append(context.getString(com.qq.e.R.string.app_name));
        if (util.StringUtils.isNotEmpty(title)) {
            fileNameBuilder.append("_").append(title);
        } else if (util.StringUtils.isNotEmpty(filterTitle)) {
            fileNameBuilder.append("_").append(filterTitle);
        }
        fileNameBuilder.append("_");
        fileNameBuilder.append(System.currentTimeMillis());
        fileNameBuilder.append(extension);
        return fileNameBuilder.toString();

    }

    /**
     * 创建一个生成音频的路径
     *
     * @param context
     * @param title
     * @param filterTitle
     * @param extension
     * @return
     */
    public static String createAudioFilePath(Context context, String title, String filterTitle, String extension) {
        String audioPath = rootDir + File.separator + "Audio";
        File file = new File(audioPath);
        // The mkdirs result is ignored, so a failure shows up only when the returned path is later
        // written.
        if (!file.exists()) {
            file.mkdirs();
        }
        return buildFileName(context, audioPath, title, filterTitle, extension);
    }

    /**
     * 创建一个生成视频的路径
     *
     * @param context
     * @param title
     * @param filterTitle
     * @param extension
     * @return
     */
    public static String createVideoFilePath(Context context, String title, String filterTitle, String extension) {
        String audioPath = rootDir + File.separator + "Video";
        File file = new File(audioPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return buildFileName(context, audioPath, title, filterTitle, extension);
    }
}
