package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the coin-to-balance exchange (/api/Welfare/CoinToBalance).
 */
public class CoinToBalanceResult implements HttpMarker {
}
