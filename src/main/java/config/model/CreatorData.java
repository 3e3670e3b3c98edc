package config.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Response model; the app reads none of its fields.
 */
public class CreatorData implements HttpMarker {
}
