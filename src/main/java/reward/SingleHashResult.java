package reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of a request by single hash on the welfare server.
 */
public class SingleHashResult implements HttpMarker {
}
