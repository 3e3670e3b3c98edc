package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the chest reward request (/api/CoinPiece/ChestReward).
 */
public class ChestReward implements HttpMarker {
}
