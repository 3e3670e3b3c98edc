package com.lanrenex.ui.widgets.refresh;

/**
 * The view a RefreshLayout shows above its content while pulled. Implementations are Views.
 */
public interface RefreshHeader {

    int getHeaderHeight();

    /**
     * True when the header is drawn over the content instead of pushing it down.
     */
    boolean isOverlay();

    /**
     * @param triggered true when a refresh starts, false when a pull is let go before the trigger
     */
    void onTrigger(boolean triggered);

    void onRefreshComplete();

    /**
     * @param distance the pulled distance divided by the header height: past 1 a release refreshes
     */
    void onPull(float distance);

    void reset();
}
