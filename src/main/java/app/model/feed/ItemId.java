/*
 * Response holder exposing one integer id through a getter, with no setter.
 */
package app.model.feed;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ItemId implements HttpMarker {

    private static final long serialVersionUID = -7876901832844052959L;
    private int id;

    public int getId() {
        return id;
    }
}
