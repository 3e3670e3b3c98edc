/*
 * Contract switchState uses for the inflated error-state stub container.
 */
package com.lanrenex.ui.app.mvp.refresh;

import android.view.View;

interface ErrorView {
    void setErrorView(View errorView);

    void setVisibility(int visibility);
}
