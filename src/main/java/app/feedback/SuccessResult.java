/*
 * Read-only model with one boolean result, which stays false unless the field is written directly.
 */
package app.feedback;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class SuccessResult implements HttpMarker {
    private static final long serialVersionUID = -6034194943028164466L;
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
