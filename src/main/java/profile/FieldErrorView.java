/*
 * Delivers a per-field error message for name, city, signature or nickname.
 */
package profile;

public interface FieldErrorView {
    void onNameError(String message);

    void onCityError(String message);

    void onSignatureError(String message);

    void onNicknameError(String message);
}
