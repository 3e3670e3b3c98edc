/*
 * Holds two independent flags for a list's refresh and load-more states. Idle means neither is
 * set, both may be true at once, and reset clears both.
 */
package com.albevo.player.v2.utils;

public class LoadState {
    /**
     * refreshing data
     */
    boolean refreshing;
    /**
     * loading more data
     */
    boolean loading;

    public void reset() {
        refreshing = false;
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }


    public boolean isIdle() {
        return !refreshing && !loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
