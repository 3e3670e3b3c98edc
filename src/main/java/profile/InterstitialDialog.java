package profile;

import config.model.OptionsForUser;

/**
 * The user-info collect dialog as RecommendInfoPresenter fills it: the gender and age options,
 * the saved answer, and a failure message.
 */
public interface InterstitialDialog {
    void showOptions(OptionsForUser options);

    void onRecommendInfoSaved();

    void showError(String message);
}
