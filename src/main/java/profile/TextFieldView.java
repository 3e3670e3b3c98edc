/*
 * Per-field callbacks covering region, birthday and gender error messages, avatar upload start,
 * failure or new value, and changed city, gender or birthday, where a birthday arrives with an
 * age.
 */
package profile;

public interface TextFieldView {
    void onRegionError(String message);

    void onAvatarUploading();

    void onCityChanged(String city);

    void onGenderChanged(String gender);

    void onBirthdayError(String message);

    void onAvatarError(Throwable throwable);

    void onBirthdayChanged(String birthday, int age);

    void onGenderError(String message);

    void onAvatarChanged(String avatar);
}
