/*
 * Payload type for replies whose data carries no fields, as returned by the batch play report.
 */
package app.model.feed;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class EmptyResult implements HttpMarker {
    private static final long serialVersionUID = 8231867360200266995L;
}
