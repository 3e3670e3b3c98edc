/*
 * Room entity storing one boolean flag per string key in the switch table.
 */
package app.db.switches;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "switch")
public class SwitchEntity {

    /**
     * This is the primary key, so each key has at most one row; a second insert with the same key
     * conflicts.
     */
    @NonNull
    @PrimaryKey
    private String key;

    private boolean enabled;

    public SwitchEntity(@NonNull String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }
}
