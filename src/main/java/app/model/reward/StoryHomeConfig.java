/*
 * Story home payload: HomeConfig's fields plus a row count, a style string and a list of
 * TaskPageInfo entries under content.
 */
package app.model.reward;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StoryHomeConfig extends HomeConfig {
    private static final long serialVersionUID = 7661844740146094591L;

    @SerializedName("row")
    public int                  row;

    @SerializedName("story_style_ui")
    public String               storyStyleUi;

    @SerializedName("content")
    public List<TaskPageInfo>   content;
}
