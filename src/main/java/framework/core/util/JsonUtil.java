/*
 * Converts objects to and from JSON text through one shared Gson instance. It also offers an
 * org.json parse for callers that want a JSONObject tree instead of a typed object.
 */
package framework.core.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.ui.TypeToken;

/**
 * JSON 工具（Gson）
 */
public class JsonUtil {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }

    public <T> List<T> fromJsonList(Class<T> cls, String json) {
        // Gson reads the JSON array using the type that TypeToken builds from List and cls.
        return gson.fromJson(json, TypeToken.of(List.class).parameterized(cls));
    }

    public JSONObject parse(String json) throws JSONException {
        // Throws JSONException when the text is not a valid JSON object.
        return new JSONObject(json);
    }

    // 日志用的序列化，null 得到 "null"
    public String serialize(Object object) {
        return gson.toJson(object);
    }
}
