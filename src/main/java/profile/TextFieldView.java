package profile;

public interface TextFieldView {
    void onNameChanged(String text);

    void onClear();

    void onCityChanged(String text);

    void onSignatureChanged(String s);

    void onNicknameChanged(String text);

    void onTextError(Throwable throwable);

    /**
     * Generic variant that takes an int id alongside the new text.
     */
    void onTextChanged(String text, int id);

    void onInviteChanged(String text);

    void onAvatarChanged(String avatar);
}
