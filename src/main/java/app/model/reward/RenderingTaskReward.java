package app.model.reward;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the rendering task reward (/api/Welfare/GetRenderingTaskReward).
 */
public class RenderingTaskReward implements HttpMarker {
    @SerializedName("coin")
    public int coin;
    @SerializedName("business_name")
    public String businessName;
    @SerializedName("video_over_business_name")
    public String videoOverBusinessName;
}
