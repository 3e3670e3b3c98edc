package app.publish.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room converter that stores the atlas list as a JSON array string column.
 */
public class AtlasModelConverter {

    @TypeConverter
    public static List<PublishMediaItem> fromJson(String json) {

        List<PublishMediaItem> items = new ArrayList<>();

        // 新建一个JsonParser
        JsonParser parser = new JsonParser();
        // The stored text must be a JSON array or null; any other JSON throws instead of giving an
        // empty list. Gson writes a null list as the text "null"; it reads back as a null list.
        JsonElement element = parser.parse(json);
        if (element.isJsonNull()) {
            return null;
        }
        JsonArray jsonArray = element.getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement itemElement : jsonArray) {
            // 使用GSON，直接转成Bean对象
            PublishMediaItem item = gson.fromJson(itemElement, PublishMediaItem.class);
            items.add(item);
        }

        return items;
    }

    @TypeConverter
    public static String toJson(List<PublishMediaItem> values) {
        Gson gson = new Gson();
        return gson.toJson(values);
    }
}
