/*
 * Adapts the picker's image loader interface to the app's Glide helper, sending plain loads and
 * callback loads to two different helper methods.
 */
package app.media;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.albevo.player.v2.utils.glide.GlideImageHelper;

import app.picker.callback.ImageLoader;
import app.picker.callback.LoadCallback;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) {
        // The helper is given a 0.3 size multiplier for this path.
        GlideImageHelper.loadWithSizeMultiplier(imageView, absPath, 0.3f);
    }

    @Override
    public void loadWithCallback(@NonNull final ImageView imageView,
                                 @NonNull String absPath, int width, int height, final LoadCallback callback) {
        // Goes through the helper's avatar loader for the path.
        GlideImageHelper.loadAvatar(imageView,absPath);

    }
}
