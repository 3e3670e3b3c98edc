package model;

import java.util.List;

/**
 * The feedback form the server offers: texts and the options to pick from.
 */
public class PrizesFeedback {

    private String title;
    private String description;
    /** How many options may be picked at once. */
    private int buttonText;
    private String hint;
    private List<ProfileSettingsItem> items;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getButtonText() {
        return buttonText;
    }

    public String getHint() {
        return hint;
    }

    public List<ProfileSettingsItem> getItems() {
        return items;
    }

    public static class ProfileSettingsItem {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
