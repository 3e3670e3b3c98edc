package model;

/**
 * One channel of the video stream: its label and channel id.
 */
public class StreamModel {
    private String label;
    private String channelId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
