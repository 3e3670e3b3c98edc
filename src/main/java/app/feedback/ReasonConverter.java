package app.feedback;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ReasonConverter {

    /**
     * Expects the column to hold a JSON array. A JSON null reads back as a null list; any other
     * value that is not an array makes getAsJsonArray throw. Each element becomes a new
     * ReasonEntity in array order.
     */
    @TypeConverter
    public static List<FeedbackEntity.ReasonEntity> fromJson(String json) {
        List<FeedbackEntity.ReasonEntity> result = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);
        if (jsonElement.isJsonNull()) {
            return null;
        }
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        for (JsonElement customJsonElement : jsonArray) {
            FeedbackEntity.ReasonEntity resultBean = new Gson().fromJson(customJsonElement, FeedbackEntity.ReasonEntity.class);
            result.add(resultBean);
        }
        return result;
    }

    /**
     * Writes the list as a JSON array of objects keyed text and type, the form fromJson reads
     * back.
     */
    @TypeConverter
    public static String toJson(List<FeedbackEntity.ReasonEntity> list) {
        return new Gson().toJson(list);
    }
}
