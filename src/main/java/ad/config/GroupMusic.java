package ad.config;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import java.io.Serializable;

@Entity(tableName = "group_music")
public class GroupMusic implements DbConfigMarker, Serializable {

    private static final long serialVersionUID = 4129984343214320103L;

    /**
     * 音乐条数
     */
    private long count;

    @Ignore
    private int type;

    @Ignore
    private String fileCover;

    /**
     * With autoGenerate, Room treats 0 as unset on insert, so a new row gets a generated id.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    private Integer id = 0;

    public long getCount() {
        return count;
    }

    public String getFileCover() {
        return fileCover;
    }

    @NonNull
    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setFileCover(String fileCover) {
        this.fileCover = fileCover;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 列表名称
     */
    private String title;

}
