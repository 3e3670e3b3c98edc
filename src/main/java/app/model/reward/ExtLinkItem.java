/*
 * One external link entry with a display name, a link target and an icon. Each is a public String
 * filled from the JSON key of the same name and null when that key is absent.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ExtLinkItem implements HttpMarker {
    private static final long serialVersionUID = 1899039564008668379L;

    @SerializedName("name")
    public String             name;

    @SerializedName("link")
    public String             link;

    @SerializedName("icon")
    public String             icon;
}
