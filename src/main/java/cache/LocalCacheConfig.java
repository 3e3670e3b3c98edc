/*
 * Room entity for the netCache table, with one row per string key. Each row holds a cached value,
 * its cache time and whether it is bound to a user id. The page value travels only in memory.
 */
package cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import app.annotation.NonNull2;

@Entity(tableName = "netCache")
public class LocalCacheConfig implements DbConfigMarker {
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 5620773784529080423L;

    @NonNull
    @PrimaryKey
    private String key;
    private String value;
    private long cacheTime;
    private boolean bindUid;
    /**
     * Because this field is transient, Java serialization drops it, and a deserialized copy has
     * page set to null.
     */
    private transient String page;

    /**
     * This constructor leaves key and value null, so setKey must be called before the row is
     * stored, because key is the non-null primary key.
     */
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

    @NonNull2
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
