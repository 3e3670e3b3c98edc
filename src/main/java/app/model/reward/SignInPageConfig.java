/*
 * Sign-in page payload: everything HomeConfig reads, plus the task and sign-in content list, the
 * story-and-game tasks, the external links and the new-user sign-in list.
 */
package app.model.reward;

import com.albevo.player.v2.repository.h5.data.SignInList;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SignInPageConfig extends HomeConfig {
    private static final long serialVersionUID = 7661844740146094591L;

    @SerializedName("content")
    public List<TaskCenterDetail> content;                          /* 任务和签到列表 */
    /**
     * The key here is camel-case storyAndGame, while TaskPageInfo reads the same type under
     * story_and_game.
     */
    @SerializedName("storyAndGame")
    public List<StoryAndGameTask> storyAndGame;
    @SerializedName("extLink")
    public List<ExtLinkItem>      extLink;
    @SerializedName("new_user_sign_in_list")
    public SignInList             newUserSignIn;
}
