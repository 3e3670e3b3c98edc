/*
 * Abstract contract for JSON conversion between objects and streams, files and strings. Callers
 * depend only on this contract, and GsonParser is one implementation. Every operation may throw
 * any Exception, so callers must handle failures generically.
 */
package app.json;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public abstract class JsonParser2 {

    abstract public <T> T parseStream(InputStream inputStream, Class<? extends T> type) throws Exception;

    abstract public <T> void writeToStream(OutputStream outputStream, T type) throws Exception;

    abstract public <T> T parseFromString(String jsonString, Type type) throws Exception;

    abstract public <T> T parseFile(File file, Class<? extends T> type) throws Exception;

    abstract public <T> T parseString(String jsonString, Class<? extends T> type) throws Exception;

    abstract public <T> String toJsonString(T bean) throws Exception;

    abstract public <T> void writeToFile(File file, T bean) throws Exception;

}
