package com.lanrenex.services.connector;

/**
 * Result of a group operation of ConnectorManager; onSuccess carries the server's data.
 */
public interface RetrofitClientBuilder {

    void onError(int code, String message);

    void onSuccess(String data);
}
