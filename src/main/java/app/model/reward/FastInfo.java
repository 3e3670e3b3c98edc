package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The progress of the quick-hand task on the task page. The app reads none of its fields.
 */
public class FastInfo implements HttpMarker {
    private static final long serialVersionUID = 1L;
}
