package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import json.JsonKey;

/**
 * Pairs an ad group id with a stock count. Both stay 0 if never assigned.
 */
public class AdGroupStock implements HttpMarker {
    private static final long serialVersionUID = 327767209800090175L;

    @JsonKey("adGroupId")
    private int adGroupId;
    @JsonKey("stockCount")
    private int stockCount;

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getStockCount() {
        return stockCount;
    }
}
