/*
 * Room entity that stores search history rows in table SearchHistoryLocal, each pairing a keyword
 * with a lastTime long that callers set.
 */
package app.search.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "SearchHistoryLocal")
public class SearchHistory implements DbConfigMarker {
    private static final long serialVersionUID = 8426113848823651183L;

    /**
     * As the non-null primary key, each distinct key occupies exactly one row.
     */
    @PrimaryKey
    @NonNull
    private String key;
    private long lastTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
