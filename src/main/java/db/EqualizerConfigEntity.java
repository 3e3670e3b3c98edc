package db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One equalizer preset the server offers, stored by name with its settings as JSON.
 */
@Entity(tableName = "equalizer_config")
public class EqualizerConfigEntity {

    @NonNull
    @PrimaryKey
    private String name = "";
    private String config;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
