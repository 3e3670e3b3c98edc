/*
 * Implements JsonParser2 on a single Gson instance, converting JSON through streams, files and
 * strings. The stream methods use UTF-8 and close the stream they are given, even when parsing or
 * writing throws. The file methods only open a file stream and delegate to those stream methods.
 * The string methods call Gson directly. A static helper also reads a whole stream into a String.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

public class GsonParser extends JsonParser2 {

    /**
     * One Gson instance is reused for every call; Gson instances can be shared across threads.
     */
    private final Gson gson;

    public GsonParser() {
        gson = new Gson();
    }

    /***
     * 流解析，解析完成后关闭流
     */
    @Override
    public <T> T parseStream(InputStream inputStream, Class<? extends T> type) throws Exception {
        T result;
        // Closing this JsonReader in the finally block also closes the caller's InputStream
        // underneath it.
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            //这里强制开启宽松模式，使不规范格式的 json 也能正常解析
            jsonReader.setLenient(true);
            result = gson.fromJson(jsonReader, type);
        } finally {
            jsonReader.close();
        }
        return result;
    }

    @Override
    public <T> void writeToStream(OutputStream outputStream, T type) throws Exception {
        // Closing this JsonWriter in the finally block also closes the caller's OutputStream.
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        try {
            // Serializes with the object's runtime class, so subclass fields are written too. A
            // null argument fails here with NullPointerException.
            gson.toJson(type, type.getClass(), jsonWriter);
            jsonWriter.flush();
        } finally {
            jsonWriter.close();
        }
    }

    @Override
    public <T> T parseFromString(String jsonString, Type type) throws Exception {
        // Takes a reflection Type rather than a Class, so generic targets such as a list of beans
        // can be described. parseString only accepts a Class.
        return gson.fromJson(jsonString, type);
    }

    /**
     * 文件按照流解析
     */
    @Override
    public <T> T parseFile(File file, Class<? extends T> type) throws Exception {
        // parseStream closes this file stream after parsing.
        return parseStream(new FileInputStream(file), type);
    }

    @Override
    public <T> T parseString(String jsonString, Class<? extends T> type) throws Exception {
        return gson.fromJson(jsonString, type);
    }

    @Override
    public <T> String toJsonString(T bean) throws Exception {
        return gson.toJson(bean);
    }

    /**
     * 按流序列化至文件
     */
    @Override
    public <T> void writeToFile(File file, T bean) throws Exception {
        // FileOutputStream truncates an existing file before writing, and writeToStream closes it
        // afterwards.
        writeToStream(new FileOutputStream(file), bean);
    }

    private byte[] readStreamBytes(InputStream inputStream) {
        byte[] buffer = new byte[16 * 1024];
        int count = 0;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Reads until end of stream in 1 KB chunks and leaves the caller's stream open.
     */
    public static String readStreamAsString(InputStream in) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
        // Decodes the bytes with the platform default charset.
        return os.toString();
    }

}
