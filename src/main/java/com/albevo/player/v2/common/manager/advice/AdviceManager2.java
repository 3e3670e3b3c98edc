package com.albevo.player.v2.common.manager.advice;

/**
 * The feedback contacts the server configures, stored as JSON under "feedback": the general one
 * (feedback and settings pages), the one for publishing and the one for login / logout trouble.
 */
public class AdviceManager2 {
    private AdviceInfo commonFeedback;
    private AdviceInfo workPublishFeedback;
    private AdviceInfo logoutFeedback;

    public void setCommonFeedback(AdviceInfo commonFeedback) {
        this.commonFeedback = commonFeedback;
    }

    public void setWorkPublishFeedback(AdviceInfo workPublishFeedback) {
        this.workPublishFeedback = workPublishFeedback;
    }

    public void setLogoutFeedback(AdviceInfo logoutFeedback) {
        this.logoutFeedback = logoutFeedback;
    }

    public AdviceInfo getInfo() {
        return commonFeedback;
    }

    public AdviceInfo getAdviceInfo() {
        return commonFeedback;
    }

    public AdviceInfo getFeedBackInfo() {
        return workPublishFeedback;
    }

    public AdviceInfo getFeedbackInfo() {
        return logoutFeedback;
    }

    /** One contact: a lead text (title), the contact itself (content) and where it links to. */
    public static class AdviceInfo {
        private String title;
        private String content;
        private String link;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() { return title; }

        public String getPrefixText() { return title; }

        public String getTip() { return title; }

        public String getText() { return content; }

        public String getContact() { return content; }

        public String getNumber() { return content; }

        public String getLink() { return link; }

        public String getUrl() { return link; }
    }
}
