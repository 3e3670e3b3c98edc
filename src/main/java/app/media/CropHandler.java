/*
 * Opens a uCrop screen for a local image and reads its result back. startCrop sets the crop
 * options and starts the screen from the given fragment under requestCode. parseCropResult then
 * turns the returned intent into the output Uri or null.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

import app.picker.callback.CropLauncher;

public class CropHandler implements CropLauncher {

    @Override
    public void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig, @NonNull String path, int requestCode) {
        Uri srcUri = new Uri.Builder().scheme("file").appendPath(path).build();

        // 配置裁剪的界面
        UCrop.Options options = new UCrop.Options();
        // Cropped output is written as PNG.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.w(-1);
        options.x(-1);
        options.z(Color.parseColor("#333333"));

        // 配置裁剪的大小
        options.withMaxResultSize(300, 300);
        // A 1:1 ratio with the 300 by 300 cap gives a square result no larger than 300 pixels a
        // side.
        options.withAspectRatio(1, 1);
        options.p(true);
        options.o(false);

        // The screen is started from the fragment, so the result comes back to that fragment under
        // requestCode.
        UCrop.of(srcUri, cropConfig.d())
                .withOptions(options)
                .start(context, fragment, requestCode);
    }

    @Override
    public Uri parseCropResult(int resultCode, Intent data) {
        if (data == null) return null;
        Throwable throwable = UCrop.getError(data);
        // A missing intent and a reported error both give null, so a null result does not tell the
        // two apart.
        if (throwable != null) return null;
        return UCrop.getOutput(data);
    }
}
