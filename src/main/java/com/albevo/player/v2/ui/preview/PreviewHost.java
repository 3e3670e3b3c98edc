/*
 * Contract for a component that supplies a non-null preview View and can be released.
 */
package com.albevo.player.v2.ui.preview;

import android.view.View;

import app.annotation.NonNull2;

public interface PreviewHost {

    @NonNull2
    View getView();

    void release();

}
