package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * Name, link and icon strings with no defaults, so each starts as null.
 */
public class ExtLinkItem implements HttpMarker {
    private static final long serialVersionUID = 1899039564008668379L;

    @JsonKey("name")
    public String             name;

    @JsonKey("link")
    public String             link;

    @JsonKey("icon")
    public String             icon;
}
