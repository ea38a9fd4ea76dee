/*
 * Wraps one shared Gson instance to parse JSON into a given class and to write any object back to
 * a JSON string.
 */
package com.milato.salesman.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Gson 工具类
 */
public class GsonTools {
    private static final Gson gson = new Gson();

    /**
     * json 转对象，解析失败返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转 json
     */
    public static String buildJsonStr(Object object) throws IOException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        if (object == null) {
            // A null object is written as the JSON literal null.
            jsonWriter.nullValue();
        } else {
            // Serializing with the runtime class includes the fields of subclasses, not just those
            // of the declared type.
            gson.toJson(object, object.getClass(), jsonWriter);
        }
        jsonWriter.close();
        return stringWriter.toString();
    }
}
