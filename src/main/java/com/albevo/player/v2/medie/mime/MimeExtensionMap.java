/*
 * Maps four fixed audio MIME types to file extensions through two index-aligned lists, served from
 * one lazily built shared instance.
 */
package com.albevo.player.v2.medie.mime;

import java.util.Arrays;
import java.util.List;

public class MimeExtensionMap {
    private List<String> mimeTypes;
    private List<String> extensions;

    private MimeExtensionMap() {
        // Index i here pairs with index i in extensions, so both lists must keep the same order
        // and length; getExtension returns null for any other type.
        mimeTypes = Arrays.asList("audio/mpeg", "audio/mp4a-latm", "audio/raw", "audio/pcm");
        extensions = Arrays.asList(".mp3", ".aac", ".wav", ".wav");
    }
    public String getExtension(String mime) {
        if (mimeTypes.contains(mime)) {
            int i = mimeTypes.indexOf(mime);
            return extensions.get(i);
        }
        return null;
    }

    public static MimeExtensionMap getInstance() {
        return Holder.get();
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        private static MimeExtensionMap INSTANCE = new MimeExtensionMap();

        static MimeExtensionMap get() {
            return INSTANCE;
        }
    }

    public boolean isSupported(String mime) {
        return mimeTypes.contains(mime);
    }
}
