/*
 * Read-only task entry with a title, description, type, button text, link, reward text, id and
 * status. It also holds a video ad slot that reuses ConvertConfig's VideoAdConfig.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class TaskItem implements HttpMarker {

    private static final long serialVersionUID = 2325025195226718076L;

    private String            title;
    private String            desc;
    private String            taskType;
    private String            buttonText;
    private String            link;
    private String            rewardText;
    /**
     * taskId and status are ints that default to 0 when absent, so 0 cannot tell a missing value
     * from a real zero.
     */
    private int               taskId;
    private int               status;

    private ConvertConfig.VideoConfig.VideoAdConfig video;

    public String getButtonText() {
        return buttonText;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getRewardText() {
        return rewardText;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public ConvertConfig.VideoConfig.VideoAdConfig getVideo() {
        return video;
    }
}
