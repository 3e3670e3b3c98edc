package app.model.reward;

import java.util.List;

import json.JsonKey;

/**
 * Adds row, style and content to HomeConfig. It shares its serialVersionUID value with
 * SignInPageConfig.
 */
public class StoryHomeConfig extends HomeConfig {
    private static final long serialVersionUID = 7661844740146094591L;

    @JsonKey("row")
    public int                  row;

    @JsonKey("story_style_ui")
    public String               storyStyleUi;

    @JsonKey("content")
    public List<TaskPageInfo>   content;
}
