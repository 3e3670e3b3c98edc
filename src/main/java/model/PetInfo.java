package model;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The user's desktop pet (/KyPet/getMyPet).
 */
public class PetInfo implements HttpMarker {

    @SerializedName("pet_code")
    private String petCode;
    @SerializedName("pet_img")
    private String petImg;

    public String getPetCode() {
        return petCode;
    }

    public String getPetImg() {
        return petImg;
    }
}
