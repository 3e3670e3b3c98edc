/*
 * Contract for starting an image crop from a context or fragment, then reading the cropped image's
 * Uri from the result that arrives under the same request code.
 */
package app.picker.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface CropLauncher {
    void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption,
                   @NonNull String imagePath, int requestCode);

    Uri parseCropResult(int requestCode, Intent data);
}
