/*
 * Contract for loading media of type T from a ContentResolver, starting at an offset within a
 * folder and delivered to a MediaSelectCallback; LIMIT is 1000.
 */
package media.loader;

import android.content.ContentResolver;

import com.bilibili.boxing.model.entity.BaseMedia;

import app.media.select.MediaSelectCallback;

public interface MediaLoader<T extends BaseMedia> {
    int LIMIT = 1000;

    void setSource(String source);

    void loadMedia(ContentResolver resolver, int offset, String folder, MediaSelectCallback<T> callback);

}
