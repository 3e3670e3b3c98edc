/*
 * Converts a list of report reason items to and from JSON text with Gson so that Room can keep
 * each list in a single string column. serializeReasons writes the whole list, and parseReasons
 * reads it back one array element at a time.
 */
package com.albevo.player.v2.repository.report;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ReasonConverters {
    private static final String NULL_TEXT = "null";

    @TypeConverter
    public static List<ReportReason.ReportReasonItem> parseReasons(String value) {
        List<ReportReason.ReportReasonItem> list = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        // The text "null", in any letter case, gives an empty list. A null list, which Gson writes
        // as "null", therefore reads back as an empty list rather than null.
        if (!NULL_TEXT.equalsIgnoreCase(value)) {
            JsonArray jsonArray = jsonParser.parse(value).getAsJsonArray();
            for (JsonElement one : jsonArray) {
                Gson gson = new Gson();
                ReportReason.ReportReasonItem item = gson.fromJson(one, ReportReason.ReportReasonItem.class);
                list.add(item);
            }
        }
        return list;
    }

    @TypeConverter
    public static String serializeReasons(List<ReportReason.ReportReasonItem> reasonList) {
        Gson gson = new Gson();
        return gson.toJson(reasonList);
    }
}
