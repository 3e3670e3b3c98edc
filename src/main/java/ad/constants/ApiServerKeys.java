package ad.constants;

/**
 * These values are key names, not the server addresses themselves.
 */
public interface ApiServerKeys {

    /**
     * 通用 API 地址
     */
    String COMBINE_API_SERVER = "combineApiServer";

    /**
     * 广告 API 地址
     */
    String COMBINE_AD_API_SERVER = "combineAdApiServer";

}
