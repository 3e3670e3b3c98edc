package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of a reward request on the welfare server.
 */
public class RewardResult implements HttpMarker {
}
