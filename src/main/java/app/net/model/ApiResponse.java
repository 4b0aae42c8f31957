/*
 * Holds a server reply of code, data and message, and turns its data string into models.
 * parseResponse decrypts the raw text, parses it as JSON and copies the three fields, while
 * errorResponse and fromRaw build replies without any network call, fromRaw from a prop stored
 * under a key. getModel and getModelList deserialize data and give each model this reply's
 * context, because the context is transient and is not filled from JSON.
 */
package app.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import framework.core.ActivityContext;
import framework.core.Framework;

import java.util.List;

import org.json.JSONObject;

public class ApiResponse extends ApiModel {

    @Expose
    @SerializedName("code")
    int code;

    @Expose
    @SerializedName("data")
    String data;

    @Expose
    @SerializedName("message")
    String message;

    public ApiResponse(ActivityContext context) {
        super(context);
    }

    public static ApiResponse parseResponse(ActivityContext context, String json) {
        ApiResponse apiResponse = new ApiResponse(context);
        try {
            // A failure in decryption, parsing or any missing field lands in the catch, which
            // forces code 0. Fields set before the failure keep their values, so a reply that
            // lacks only message still keeps its data.
            String decrypted = Framework.instance().crypto().decrypt(json,
                    "YOUR_KEY");
            JSONObject object = context.util().json()
                    .parse(decrypted);
            apiResponse.setCode(object.getInt("code"));
            apiResponse.setData(object.getString("data"));
            apiResponse.setMessage(object.getString("message"));
        } catch (Exception e) {
            apiResponse.setCode(0);
            apiResponse.setMessage("异常");
            e.printStackTrace();
        }
        return apiResponse;
    }

    public static ApiResponse errorResponse(ActivityContext context, String message) {
        ApiResponse apiResponse = new ApiResponse(context);
        apiResponse.setCode(0);
        apiResponse.setMessage(message);
        return apiResponse;
    }

    /**
     * key is a prop key; when nothing is stored, the error response carries the key
     * itself as its message.
     */
    public static ApiResponse fromRaw(ActivityContext context, String key) {
        String raw = context.prop(key, String.class);
        if (context.util().str().notEmpty(raw)) {
            return parseResponse(context, raw);
        } else {
            return errorResponse(context, key);
        }
    }

    public int getCode() {
        return code;
    }

    public <T extends ApiModel> T getModel(Class<T> clazz) {
        // setmax runs after deserialization because the transient context is not filled from JSON;
        // max() may itself fall back to the global context.
        T model = max().util().json()
                .fromJson(clazz, getData());
        model.setmax(max());
        return model;
    }

    public void saveProp(String key) {

        // Serializes this reply without its transient context and stores the JSON as a prop under
        // key.
        String json = max().util().json().toJson(this);
        max().prop(key, json);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public <T extends ApiModel> List<T> getModelList(Class<T> clazz) {
        List<T> models = max().util().json()
                .fromJsonList(clazz, getData());
        for (T model : models) {
            model.setmax(max());
        }
        return models;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only code 1 counts as success; errorResponse and the parse fallback both use 0.
     */
    public boolean isSuccess() {
        return getCode() == 1;
    }
}
