/*
 * Callbacks the presenter uses to deliver a loaded channel configuration or a load failure.
 */
package app.presenter;

import home.model.ChannelConfig;

public interface DataView {

    void showData(ChannelConfig config);

    void onError(Throwable throwable);
}
