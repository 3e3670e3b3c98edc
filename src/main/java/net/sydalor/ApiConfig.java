/*
 * Empty HttpMarker implementation carrying only a serialization version id.
 */
package net.sydalor;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ApiConfig implements HttpMarker {
    private static final long serialVersionUID = 8231867360200266995L;
}
