/*
 * A callback reporting the cropped image's Uri with its width and height, or the crop error.
 */
package crop;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Cropping result listener
 */

public interface CropResultListener {

    void onImageCropped(@NonNull Uri uri, int width, int height);

    void onCropError(@NonNull Throwable e);
}
