/*
 * Builds local media file names from a title, an id and the current time, capped at 111 bytes. The
 * name is then passed through AesCipherUtils.decryptEmptyKey and ends with .kyv for video or .kya
 * otherwise.
 */
package com.albevo.player.v2.utils.helper;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.utils.AesCipherUtils;

public class MediaFileNames {

    /**
     * Appends _id_millis to the title. If the result exceeds 111 bytes in the default charset, the
     * title's bytes are cut by the excess and decoded again. One more character is dropped when
     * the re-decoded name is still too long, which can happen when the cut splits a multibyte
     * character. Example: a 120-byte name loses 9 bytes of title. If the suffix needs more bytes
     * than the title has, the array size goes negative and an exception is thrown.
     */
    private static String truncatedName(String encodeId, String title){
        String goodTitle = null;
        String name = null;
        String applend = "_" + encodeId + "_" + System.currentTimeMillis();
        name = title + applend;
        if (name.getBytes().length > 111) {
            int newbytesLength =  name.getBytes().length - 111;

            byte[] oldbytes =  title.getBytes();
            byte [] newbytes = new byte[oldbytes.length - newbytesLength];
            System.arraycopy (oldbytes, 0, newbytes, 0, newbytes.length);
            goodTitle = new String (newbytes);
            name = goodTitle + applend;
            if (name.getBytes().length > 111) {
                goodTitle = goodTitle.substring(0, goodTitle.length() - 1);
                name = goodTitle + applend;
            }
        }
        return name;
    }

    public static String nameForMusic(MusicItem model, boolean isVideo) {
        String queryMediaUrl = model.getUrl();
        String musicUrl = queryMediaUrl;
        if (isVideo) {
            musicUrl = model.getVideoUrl();
        }
        return nameFor(musicUrl, model.getCode(), model.getTitle(), isVideo);
    }

    public static String nameFor(String url, String id, String title, boolean isVideo) {
        String name = truncatedName(id, title);
        name = AesCipherUtils.decryptEmptyKey(name);
        return isVideo?  name + ".kyv" : name + ".kya";
    }

    public static String nameWithoutCode(String url, String title, boolean isVideo) {
        return nameFor(url, "", title, isVideo);
    }
}
