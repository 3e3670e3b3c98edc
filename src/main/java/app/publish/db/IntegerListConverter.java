package app.publish.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Room converter that stores integer lists, such as the selected channel ids, as a JSON array
 * string.
 */
public class IntegerListConverter {

    @TypeConverter
    public static List<Integer> fromJson(String code) {

        List<Integer> dogs = new ArrayList<>();

        // 新建一个JsonParser
        JsonParser parser = new JsonParser();
        // Non-array text throws; an empty array gives an empty list.
        JsonArray jsonArray = parser.parse(code).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement dog : jsonArray) {
            // 使用GSON，直接转成Bean对象
            Integer doggie = gson.fromJson(dog, Integer.class);
            dogs.add(doggie);
        }

        return dogs;
    }

    @TypeConverter
    public static String toJson(List<Integer> values) {
        Gson gson = new Gson();
        return gson.toJson(values);
    }
}
