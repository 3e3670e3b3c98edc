// Stand-in for uCrop (com.yalantis.ucrop): the state of the image when it was cropped.
package com.yalantis.ucrop.model;

import android.graphics.RectF;

public class b_2 {
    private final RectF cropRect;
    private final float currentAngle;

    public b_2(RectF cropRect, float currentAngle) {
        this.cropRect = cropRect;
        this.currentAngle = currentAngle;
    }
}
