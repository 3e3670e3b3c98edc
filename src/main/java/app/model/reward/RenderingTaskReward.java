package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the rendering task reward (/api/Welfare/GetRenderingTaskReward).
 */
public class RenderingTaskReward implements HttpMarker {
}
