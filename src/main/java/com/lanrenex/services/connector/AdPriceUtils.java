package com.lanrenex.services.connector;

/**
 * Result of ConnectorManager.createGroupWithInfo; onSuccess carries no data.
 */
public interface AdPriceUtils {

    void onError(int code, String message);

    void onSuccess();
}
