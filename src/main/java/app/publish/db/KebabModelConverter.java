/*
 * Room type converter that stores a List<KebabModel> column as JSON array text. toJson writes the
 * list with Gson, and fromJson parses the stored text back into a tree and maps each element to a
 * KebabModel. The two methods must stay inverse for a saved row to load back unchanged.
 */
package app.publish.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.albevo.player.v2.business.publish.model.KebabModel;

import java.util.ArrayList;
import java.util.List;

public class KebabModelConverter {

    @TypeConverter
    public static List<KebabModel> fromJson(String json) {

        List<KebabModel> items = new ArrayList<>();

        // 新建一个JsonParser
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(json);
        // Gson writes a null list as the text "null"; it reads back as a null list.
        if (element.isJsonNull()) {
            return null;
        }
        // JSON that is neither null nor an array throws here.
        JsonArray jsonArray = element.getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement itemElement : jsonArray) {
            // 使用GSON，直接转成Bean对象
            KebabModel item = gson.fromJson(itemElement, KebabModel.class);
            // Elements are added in array order, so the list comes back in the order it was saved.
            items.add(item);
        }

        return items;
    }

    @TypeConverter
    public static String toJson(List<KebabModel> values) {
        Gson gson = new Gson();
        return gson.toJson(values);
    }
}
