/*
 * Pairs an ad group id with a stock count read from JSON; both are ints and read as 0 when their
 * keys are missing.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class AdGroupStock implements HttpMarker {
    private static final long serialVersionUID = 327767209800090175L;

    @SerializedName("adGroupId")
    private int adGroupId;
    @SerializedName("stockCount")
    private int stockCount;

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getStockCount() {
        return stockCount;
    }
}
