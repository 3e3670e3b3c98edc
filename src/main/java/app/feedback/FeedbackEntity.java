/*
 * Room entity for the feedback table, with one row per category. The category string is the
 * primary key. The EmbeddedConfig fields are stored as the config_text, config_number and
 * config_link columns of the same row. The reasons list goes through ReasonConverter into a single
 * JSON text column. Getters and setters read and write the fields directly, with no copying or
 * validation.
 */
package app.feedback;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "feedback")
@TypeConverters(ReasonConverter.class)
public class FeedbackEntity implements DbConfigMarker {

    private static final long serialVersionUID = 5602614575202072276L;

    /**
     * Room needs this key to be non-null; two entities with the same category map to the same row.
     */
    @PrimaryKey
    @NonNull
    private String category;
    /**
     * A null config is stored as null in all three columns, and Room reads it back as null when
     * all three are null.
     */
    @Embedded
    private EmbeddedConfig config;
    /**
     * Written by ReasonConverter.toJson and read by fromJson. A null list is written by Gson as
     * JSON null and comes back as null; an empty list round-trips as "[]".
     */
    private List<ReasonEntity> reasons;

    @NonNull
    public String getCategory() {
        return category;
    }

    public List<ReasonEntity> getReasons() {
        return reasons;
    }

    public EmbeddedConfig getConfig() {
        return config;
    }

    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    public void setConfig(EmbeddedConfig config) {
        this.config = config;
    }

    public void setReasons(List<ReasonEntity> reasons) {
        this.reasons = reasons;
    }

    public static class EmbeddedConfig {
        @ColumnInfo(name = "config_text")
        private String configText;
        @ColumnInfo(name = "config_number")
        private String configNumber;
        @ColumnInfo(name = "config_link")
        private String configLink;

        public String getConfigLink() {
            return configLink;
        }

        public String getConfigNumber() {
            return configNumber;
        }

        public String getConfigText() {
            return configText;
        }

        public void setConfigLink(String configLink) {
            this.configLink = configLink;
        }

        public void setConfigNumber(String configNumber) {
            this.configNumber = configNumber;
        }

        public void setConfigText(String configText) {
            this.configText = configText;
        }
    }

    /**
     * Gson maps text and type to JSON keys of the same names when the list is converted.
     */
    public static class ReasonEntity implements Serializable {

        private static final long serialVersionUID = -2275238909335781514L;

        private String text;
        private String type;

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
