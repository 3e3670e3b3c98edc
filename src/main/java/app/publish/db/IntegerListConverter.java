/*
 * Room type converter that stores a List<Integer> column as JSON array text. toJson writes it with
 * Gson, and fromJson parses the text back element by element.
 */
package app.publish.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class IntegerListConverter {

    @TypeConverter
    public static List<Integer> fromJson(String json) {

        List<Integer> items = new ArrayList<>();

        // 新建一个JsonParser
        JsonParser parser = new JsonParser();
        // The stored text must be a JSON array; other JSON makes getAsJsonArray throw.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement itemElement : jsonArray) {
            // 使用GSON，直接转成Bean对象
            Integer item = gson.fromJson(itemElement, Integer.class);
            // Each element goes through Gson's Integer mapping, and a JSON null element adds a
            // null entry.
            items.add(item);
        }

        return items;
    }

    @TypeConverter
    public static String toJson(List<Integer> values) {
        Gson gson = new Gson();
        // For example, [3, 7] is written as [3,7], and a null list is written as the text null.
        return gson.toJson(values);
    }
}
