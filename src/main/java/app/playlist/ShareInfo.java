/*
 * Share details that can be parsed by Gson or set field by field, so the same object can be filled
 * from JSON or built in code.
 */
package app.playlist;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ShareInfo implements HttpMarker {
    private static final long serialVersionUID = -2931062027313872048L;
    private String description;
    private String code;
    private String title;
    /**
     * The JSON key is last_modify; the setter writes the same field, so a value set in code
     * replaces the parsed one.
     */
    @SerializedName("last_modify")
    private String lastModify;
    private String image;

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
