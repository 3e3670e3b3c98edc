package app.playlist;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

/**
 * Room entity stored in table "RecentView". Renaming the table or its fields changes the schema
 * Room checks for the existing database.
 */
@Entity(tableName = "RecentView")
public class RecentViewRecord implements DbConfigMarker {

    private static final long serialVersionUID = -1129873269763935154L;

    /**
     * With autoGenerate, inserting a record whose id is 0 lets Room assign the next id. A non-zero
     * id is stored as given.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String sign;
    private String name;
    private String type;
    private long time;

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
