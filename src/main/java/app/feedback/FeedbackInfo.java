/*
 * Read-only response model for feedback, made of a config with link, number and text plus a list
 * of reasons, each with text and type. Its fields line up with FeedbackEntity's EmbeddedConfig and
 * ReasonEntity, with number a string in both. There are no setters, and getFeedbackReasons returns
 * the stored list itself.
 */
package app.feedback;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class FeedbackInfo implements HttpMarker {
    private static final long serialVersionUID = -27676523506919588L;
    private FeedbackConfig feedbackConfig;
    private List<FeedbackReason> feedbackReasons;

    public FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public List<FeedbackReason> getFeedbackReasons() {
        return feedbackReasons;
    }

    public static class FeedbackConfig implements HttpMarker {

        private static final long serialVersionUID = 5601650156774394659L;
        private String link;
        private String number;
        private String text;

        public String getLink() {
            return link;
        }

        public String getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }
    }

    public static class FeedbackReason implements HttpMarker {

        private static final long serialVersionUID = 3945795301358009036L;
        private String text;
        private String type;

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
