/*
 * Lazily opens the log database and routes saves and id lookups through a b_2 store. The public
 * methods are synchronized on the singleton. save and exists initialize on first use with the
 * context from q_2.p(), unless init was called earlier.
 */
package app.logdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.apm.insight.q_2;
import com.apm.insight.e.b.b_2;

import record.LogRecord;

public class LogDbManager {
    private b_2 store;
    private SQLiteDatabase database;

    private LogDbManager() {

    }

    private static volatile LogDbManager instance;
    public static LogDbManager getInstance() {
        if (instance == null) {
            synchronized (LogDbManager.class) {
                if (instance == null) {
                    instance = new LogDbManager();
                }
            }
        }
        return instance;
    }

    private void ensureInitialized() {
        if (store == null) {
            init(q_2.p());
        }
    }

    /**
     * If opening the database throws, the error goes to q_2.i and store is still created. Later
     * calls then hand b_2 a null database.
     */
    public synchronized void init(Context context) {
        try {
            LogDbHelper helper = new LogDbHelper(context);
            database = helper.getWritableDatabase();
        } catch (Throwable e) {
            com.apm.insight.l.q_2.i(e);
        }
        store = new b_2();
    }

    public synchronized void save(LogRecord record) {
        ensureInitialized();
        if (store != null) {
            store.d(database, record);
        }
    }

    public synchronized boolean exists(String id) {
        ensureInitialized();
        if (store != null) {
            return store.g(database, id);
        }
        return false;
    }

}
