/*
 * Room entity for the topTabs table, one row per module, holding the tab's name and an integer
 * selection flag. It implements DbConfigMarker.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "topTabs")
public class TopTabEntity implements DbConfigMarker {
    private static final long serialVersionUID = -1408734633292256591L;

    private int isSelected;
    /**
     * Primary key, so no two rows in the table share a module value.
     */
    @NonNull
    @PrimaryKey
    private String module;
    private String name;

    public int getIsSelected() {
        return isSelected;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }
}
