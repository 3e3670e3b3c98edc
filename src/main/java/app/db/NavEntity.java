/*
 * Room entity for the nav table. Each row holds a navigation entry's channel, icon, name, link,
 * title and integer type, keyed by the non-null field named primary. The class implements
 * DbConfigMarker and fixes its own serialVersionUID.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "nav")
public class NavEntity implements DbConfigMarker {
    private static final long serialVersionUID = -3035667439431137878L;

    private String channel;
    private String icon;
    private String name;
    /**
     * link
     */
    private String link;
    /**
     * Primary key, so there is one row per distinct value, and Room requires it to be non-null.
     */
    @NonNull
    @PrimaryKey
    private String primary;
    /**
     * title
     */
    private String title;
    /**
     * type
     */
    private int type;

    public String getChannel() {
        return channel;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPrimary() {
        return primary;
    }

    /**
     * An int with no range checked in this class.
     */
    public int getType() {
        return type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts any string, but Room's NOT NULL key column refuses a null value on insert.
     */
    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
