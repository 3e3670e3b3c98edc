/*
 * Lenient Gson adapter for int fields: JSON null and empty strings read as 0, and numbers or
 * numeric strings are parsed as ints.
 */
package com.albevo.player.servers.http.config;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import util.StringUtils;

class IntegerTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        try {
            // nextString also accepts a number token, so 12 and "12" both give 12, while "1.5" or
            // a value beyond int range becomes a JsonSyntaxException.
            String result = in.nextString();
            return StringUtils.isEmpty(result) ? 0 : Integer.parseInt(result);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
