/*
 * Defines a Room row in the netCache table that stores a string value under a string key, together
 * with its cache time and a bindUid flag. The three-argument constructor sets only cacheTime,
 * bindUid and page, leaving key and value null. setKey must run before the row is stored, because
 * key is the non-null primary key.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "netCache")
public class LocalCacheConfig implements DbConfigMarker {
    private static final long serialVersionUID = 5620773784529080423L;
    /**
     * One row per key, and the non-null marking means a row without a key cannot be stored.
     */
    @PrimaryKey
    @NonNull
    private String key;
    private String value;
    /**
     * 把这个添加到缓存去的时间
     */
    private long cacheTime;

    private boolean bindUid;

    /**
     * Marked transient, so Java serialization and Gson's default handling skip page. Room skips
     * transient fields too, so a row read back from netCache has page null.
     */
    private transient String page;


    public LocalCacheConfig(long cacheTime, boolean bindUid, String page) {
        this.cacheTime = cacheTime;
        this.bindUid = bindUid;
        this.page = page;
    }

    public LocalCacheConfig() {

    }

    public long getCacheTime() {
        return cacheTime;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getPage() {
        return page;
    }

    public String getValue() {
        return value;
    }

    public boolean isBindUid() {
        return bindUid;
    }

    public void setBindUid(boolean bindUid) {
        this.bindUid = bindUid;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CacheConfigLocal{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", cacheTime=" + cacheTime +
                ", bindUid=" + bindUid +
                ", page='" + page + '\'' +
                '}';
    }
}
