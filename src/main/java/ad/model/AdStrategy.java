/*
 * Serializable strategy bundling one AdConfig with three AdGroup lists named waterfall, fill and
 * bidding. The accessors store and return these references directly, with no ordering, merging or
 * null defaults, so each part stays null until it is set.
 */
package ad.model;

import java.io.Serializable;
import java.util.List;

public class AdStrategy implements Serializable {
    /**
     * Fixed serial version id; keep it stable so stored strategies still deserialize.
     */
    private static final long serialVersionUID = -4870408094507715463L;

    private AdConfig config;
    private List<AdGroup> waterfall;
    private List<AdGroup> fill;
    private List<AdGroup> bidding;

    public List<AdGroup> getBidding() {
        return bidding;
    }

    public AdConfig getConfig() {
        return config;
    }

    public List<AdGroup> getFill() {
        return fill;
    }

    public List<AdGroup> getWaterfall() {
        return waterfall;
    }

    public void setBidding(List<AdGroup> bidding) {
        this.bidding = bidding;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public void setFill(List<AdGroup> fill) {
        this.fill = fill;
    }

    public void setWaterfall(List<AdGroup> waterfall) {
        this.waterfall = waterfall;
    }

}
