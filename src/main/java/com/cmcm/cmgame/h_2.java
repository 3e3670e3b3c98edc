package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image loader the host app hands to the game SDK at init.
 */
public interface h_2 {
    void a(Context context, String url, ImageView imageView, int defaultImageResId);
}
