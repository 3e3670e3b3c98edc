package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * A chest of the task page (next chest, patch chest). The app reads none of its fields.
 */
public class ChestItem implements HttpMarker {
    private static final long serialVersionUID = 1L;
}
