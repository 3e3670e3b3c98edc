package com.albevo.player.mine.profile.business.model;

import java.util.List;

/**
 * The new-user feedback form: texts, the options to pick from and whether a free-text "other"
 * field is shown.
 */
public class FeedbackModel2 {

    private String title;
    private String description;
    /** How many options may be picked at once; the dialog reads it as maxChoice. */
    private int buttonText;
    private String hint;
    private boolean hasOther;
    private List<FeedbackOption> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getButtonText() {
        return buttonText;
    }

    public int getMaxChoice() {
        return buttonText;
    }

    public void setButtonText(int buttonText) {
        this.buttonText = buttonText;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean getHasOther() {
        return hasOther;
    }

    public void setHasOther(boolean hasOther) {
        this.hasOther = hasOther;
    }

    public List<FeedbackOption> getOptions() {
        return items;
    }

    public void setItems(List<FeedbackOption> items) {
        this.items = items;
    }

    public static class FeedbackOption {

        private String id;
        private String title;
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
