/*
 * Carries a single lyrics URL, exposed read-only and null unless the field is filled.
 */
package app.lyrics.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class LrcUrlConfig implements HttpMarker {

    private static final long serialVersionUID = 4635163276021401411L;
    private String lrcUrl;

    public String getLrcUrl() {
        return lrcUrl;
    }
}
