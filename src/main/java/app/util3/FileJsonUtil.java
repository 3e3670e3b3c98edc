/*
 * Loads a JSONObject from a file path and saves one back to a path. Loading reads the file line by
 * line, joins the lines and parses them. It returns null for an empty path, a missing or empty
 * file, or any read or parse error. Saving deletes any existing file, streams the JSON text's
 * bytes into a new one, flushes and syncs it to storage, then closes it. Saving reports success as
 * a boolean.
 */
package app.util3;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Util file
 *
 */
public class FileJsonUtil {

    private static JSONObject readJsonFile(File file) {
        if (file == null)
            return null;

        JSONObject json = null;
        LogUtil.info("FileUtil", "load json file length : " + file.length());
        StringBuilder content = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            int lines = 0;
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);

            String lineStr;
            // readLine strips line terminators, and the lines are joined without them. This does
            // not affect valid JSON, because whitespace between tokens is insignificant.
            while ((lineStr = bufferedReader.readLine()) != null) {
                content.append(lineStr);
                lines++;
            }

            // An empty file skips parsing and leaves json null.
            if (content.length() > 0) {
                json = new JSONObject(content.toString());
            }

            LogUtil.info("FileUtil", "load json file lines : " + lines);
        } catch (FileNotFoundException e) {
            // do nothing
        } catch (Exception e) {
            // Covers read errors and JSONException from malformed content; both end with null
            // being returned.
            LogUtil.error("FileUtil", "load json failed", e);
        } finally {
            // Both readers are closed independently, and close failures are ignored so the parsed
            // result is still returned.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return json;
    }

    public static JSONObject loadJson(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        LogUtil.debug("FileUtil", "load json real");
        return readJsonFile(new File(filePath));
    }

    private static boolean copyStreamToFile(InputStream in, File targetFile) {
        try {
            if (targetFile.exists()) {
                // The result of delete is not checked; the FileOutputStream below truncates an
                // existing file anyway.
                targetFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                final byte[] buffer = new byte[4096];
                int readBytes;
                // read returns -1 only at end of stream, so the loop stops there. A read of 0
                // bytes writes nothing.
                while ((readBytes = in.read(buffer)) >= 0) {
                    fos.write(buffer, 0, readBytes);
                }
            } finally {
                fos.flush();
                try {
                    // Forces the written bytes to the storage device. A sync failure is only
                    // logged: close still runs and true is still returned.
                    fos.getFD().sync();
                } catch (IOException e) {
                    LogUtil.error("FileUtil", "copy file error", e);
                }
                fos.close();
            }
            return true;
        } catch (IOException e) {
            // Reached when opening, writing or closing fails; the method then returns false.
            LogUtil.error("FileUtil", "copy file error#1", e);
        }
        return false;
    }

    private static boolean writeJsonToFile(JSONObject json, File targetFile) {
        boolean result;
        ByteArrayInputStream in = null;
        try {
            // getBytes uses the platform default charset. A null json fails here with
            // NullPointerException, which is not caught.
            byte[] bytes = json.toString().getBytes();
            LogUtil.info("FileUtil", bytes.length + " into " + targetFile);
            in = new ByteArrayInputStream(bytes);
            result = copyStreamToFile(in, targetFile);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static boolean saveJson(JSONObject json, String path) {
        // A null path throws NullPointerException from the File constructor.
        File file = new File(path);
        return writeJsonToFile(json, file);
    }
}
