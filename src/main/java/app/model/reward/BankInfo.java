package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The piggy bank section of the task page. The app reads none of its fields.
 */
public class BankInfo implements HttpMarker {
    private static final long serialVersionUID = 1L;
}
