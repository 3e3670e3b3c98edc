package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Gifts for one uid. musicianLevel is a String here, unlike the int musicianLevel in
 * UserNoteProfile.
 */
public class NoteGiftList implements HttpMarker {

    private static final long serialVersionUID = 7199544601841291183L;

    private List<GiftItem> gifts;
    private String musicianLevel;
    private String uid;

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public String getMusicianLevel() {
        return musicianLevel;
    }

    public String getUid() {
        return uid;
    }

    /**
     * One gift. number is an int count that stays 0 when absent.
     */
    public static class GiftItem implements HttpMarker {

        private static final long serialVersionUID = -5057853141133265381L;
        private String img;
        private String name;
        private int number;
        private String type;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }
    }
}
