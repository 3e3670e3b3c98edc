/*
 * Read-only model holding a single purchase URL; with no setter, it stays null unless written
 * directly.
 */
package app.feedback;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class PurchaseInfo implements HttpMarker {

    private static final long serialVersionUID = 4051856998917952168L;
    private String buyUrl;

    public String getBuyUrl() {
        return buyUrl;
    }
}
