/*
 * A callback pair that reports a bitmap crop either as a result with its paths or as a failure.
 */
package crop;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片裁剪回调
 *
 */
public interface BitmapCropListener {
     /**
      * outputPath may be null; the bitmap, state and input path are non-null.
      */
     void onBitmapCropped(@NonNull Bitmap bitmap, @NonNull com.yalantis.ucrop.model.b_2 imageState, @NonNull String inputPath, @Nullable String outputPath);

     void onFailure(@NonNull Exception bitmapCropException);
}
