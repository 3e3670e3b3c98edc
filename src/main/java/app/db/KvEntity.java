/*
 * Room entity for the kv table: one string value stored under a unique, non-null string key.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "kv")
public class KvEntity {

    @NonNull
    @PrimaryKey
    private String key;
    /**
     * May be null; only the key is required.
     */
    private String value;

    @NonNull
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
