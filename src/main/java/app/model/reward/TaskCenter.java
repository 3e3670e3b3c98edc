/*
 * Base model for a task-center section: title, type, business names, button status and tips, a
 * title picture, tile and task lists, and a subtitle. TaskCenterDetail and TaskPageInfo both
 * extend it and add their own task data, so changing any key here affects both.
 */
package app.model.reward;

import com.albevo.player.v2.repository.h5.data.TaskExtraInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TaskCenter implements HttpMarker {
    private static final long serialVersionUID = 8507900948060962112L;

    public static class TaskTile implements HttpMarker {
        private static final long serialVersionUID = -1180985118725808070L;

        @SerializedName("name")
        public String  name;        /* 瓷片标题 */
        @SerializedName("click")
        public String  click;       /* 瓷片打点 */
        @SerializedName("image")
        public String  image;       /* 瓷片图标 */
        @SerializedName("link")
        public String  link;        /* 瓷片链接 */
    }

    public static class TaskButtonTips implements HttpMarker {
        private static final long serialVersionUID = -851122782172045838L;

        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;
        @SerializedName("click")
        public String click;
        @SerializedName("image")
        public String image;
        @SerializedName("link")
        public String link;
        @SerializedName("desc")
        public String desc;
    }

    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("over_business_name")
    public String overBusinessName;
    /**
     * Initialised to 0, which is also the value an absent key leaves.
     */
    @SerializedName("button_status")
    public int buttonStatus = 0;                                                            /* 按钮显示状态 */
    @SerializedName("button_tips")
    public TaskButtonTips buttonTips;
    @SerializedName("title_picture")
    public String titlePicture;
    @SerializedName("tiles")
    public List<TaskTile> tiles;
    /**
     * The task list reuses TaskButtonTips, so each task has the same name, title, click, image,
     * link and desc fields as the button tips.
     */
    @SerializedName("task")
    public List<TaskButtonTips> task;
    @SerializedName("sub_title")
    public TaskExtraInfo.SubTitle subTitle;
    /**
     * Empty string by default, so an absent key gives "" instead of null.
     */
    @SerializedName("sub_title_text")
    public String subTitleText = "";
}
