/*
 * Contract for loading an image from a path into an ImageView at a given size, with an option to
 * report success or failure through LoadCallback.
 */
package app.picker.callback;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageLoader {
    void load(@NonNull ImageView imageView,
              @NonNull String path, int width, int height);

    void loadWithCallback(@NonNull ImageView imageView,
                          @NonNull String path, int width, int height, LoadCallback callback);
}
