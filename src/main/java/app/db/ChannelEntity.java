/*
 * Room entity for the channel table. Each row is one channel keyed by its non-null label and holds
 * a name, icon, recommend type, selection flag, edit fields, sort factor and auto-play flag. Room
 * reads and writes the private fields through the getters and setters below.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "channel")
public class ChannelEntity {

    /**
     * Primary key, so two channels with the same label map to one row. Room requires it to be
     * non-null.
     */
    @NonNull
    @PrimaryKey
    private String label;
    private String name;
    private String recommendType;
    private boolean selected;
    /**
     * Stored as a string, separate from the boolean editable flag.
     */
    private String userEdit;
    private boolean editable;
    private String icon;
    /**
     * Stored as an int. Nothing in this class orders rows by it.
     */
    private int sortFactor;
    private boolean autoPlay;

    public String getIcon() {
        return icon;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public int getSortFactor() {
        return sortFactor;
    }

    public String getUserEdit() {
        return userEdit;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortFactor(int sortFactor) {
        this.sortFactor = sortFactor;
    }

    public void setUserEdit(String userEdit) {
        this.userEdit = userEdit;
    }
}
