/*
 * Contract switchState uses for the inflated empty-state stub container.
 */
package com.lanrenex.ui.app.mvp.refresh;

import android.view.View;

interface EmptyView {
    void setEmptyView(View emptyView);

    void setVisibility(int visibility);
}
