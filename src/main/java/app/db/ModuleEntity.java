/*
 * Room entity for the modules table, with one row per sign. Each row holds a module's name, normal
 * and selected icons, module, target and an integer selection flag. The class also implements
 * DbConfigMarker and fixes its own serialVersionUID.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "modules")
public class ModuleEntity implements DbConfigMarker {
    /**
     * A fixed value keeps serialized instances readable after field changes, if the class is
     * serialized.
     */
    private static final long serialVersionUID = -1542265578648268525L;

    private String iconNormal;
    private String iconSelected;
    private String name;
    /**
     * Primary key, so it must be non-null, and records sharing a sign map to one row.
     */
    @NonNull
    @PrimaryKey
    private String sign;
    private String module;
    /**
     * An int rather than a boolean. This class puts no bound on its value.
     */
    private int isSelected;
    private String target;

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public String getSign() {
        return sign;
    }

    public String getTarget() {
        return target;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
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

    public void setSign(@NonNull String sign) {
        this.sign = sign;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
