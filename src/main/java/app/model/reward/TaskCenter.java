package app.model.reward;

import com.albevo.player.v2.repository.h5.data.TaskExtraInfo;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import json.JsonKey;

/**
 * Base for TaskCenterDetail and TaskPageInfo, which inherit all of these keys.
 */
public class TaskCenter implements HttpMarker {
    private static final long serialVersionUID = 8507900948060962112L;

    public static class TaskTile implements HttpMarker {
        private static final long serialVersionUID = -1180985118725808070L;

        @JsonKey("name")
        public String  name;        /* 瓷片标题 */
        @JsonKey("click")
        public String  click;       /* 瓷片打点 */
        @JsonKey("image")
        public String  image;       /* 瓷片图标 */
        @JsonKey("link")
        public String  link;        /* 瓷片链接 */
    }

    public static class TaskButtonTips implements HttpMarker {
        private static final long serialVersionUID = -851122782172045838L;

        @JsonKey("name")
        public String name;
        @JsonKey("title")
        public String title;
        @JsonKey("click")
        public String click;
        @JsonKey("image")
        public String image;
        @JsonKey("link")
        public String link;
        @JsonKey("desc")
        public String desc;
    }

    @JsonKey("title")
    public String title;
    @JsonKey("type")
    public String type;
    @JsonKey("business_name")
    public String businessName;
    @JsonKey("over_business_name")
    public String overBusinessName;
    /**
     * The explicit 0 equals Java's default, so an unbound buttonStatus reads 0.
     */
    @JsonKey("button_status")
    public int buttonStatus = 0;                                                            /* 按钮显示状态 */
    @JsonKey("button_tips")
    public TaskButtonTips buttonTips;
    @JsonKey("title_picture")
    public String titlePicture;
    @JsonKey("tiles")
    public List<TaskTile> tiles;
    /**
     * Each list entry reuses TaskButtonTips, the same type as buttonTips.
     */
    @JsonKey("task")
    public List<TaskButtonTips> task;
    @JsonKey("sub_title")
    public TaskExtraInfo.SubTitle subTitle;
    /**
     * Starts as an empty string, unlike subTitle and the other strings, which start null.
     */
    @JsonKey("sub_title_text")
    public String subTitleText = "";
}
