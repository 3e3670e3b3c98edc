package com.albevo.player.mine.profile.business.model;

import model.PetInfo;
import util.StringUtils;

/**
 * The user's desktop pet, as ProfileService returns it: its code and the image the floating pet
 * shows.
 */
public class MinePetModel {

    private String petCode;
    private String imageUrl;

    public static MinePetModel fromEntity(PetInfo info) {
        MinePetModel model = new MinePetModel();
        if (info != null) {
            model.petCode = info.getPetCode();
            model.imageUrl = info.getPetImg();
        }
        return model;
    }

    public String getPetCode() {
        return petCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * A pet without a code or an image is not shown.
     */
    public boolean isValid() {
        return StringUtils.isNotEmpty(petCode) && StringUtils.isNotEmpty(imageUrl);
    }
}
