/*
 * Room type converter that turns a RecommendPublishInfo into JSON text and back through the app's
 * JsonUtils.
 */
package app.publish.db;

import androidx.room.TypeConverter;

import com.albevo.player.v2.utils.JsonUtils;

public class TrackModelConverter {

    @TypeConverter
    public static String toJson(RecommendPublishInfo trackDataModel) {
        return JsonUtils.toJson(trackDataModel);
    }

    @TypeConverter
    public static RecommendPublishInfo fromJson(String trackData) {
        return JsonUtils.fromJson(trackData, RecommendPublishInfo.class);
    }
}
