/*
 * Groups video lessons under an id and a name, with the lessons parsed by Gson from the "items"
 * array into VideoLesson objects; getLessons returns null when that key is absent.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonGroup extends ApiModel {
    protected LessonGroup() {
        super(null);
    }

    @Expose
    @SerializedName("id")
    String groupId;

    @Expose
    @SerializedName("items")
    List<VideoLesson> lessons;
    @Expose
    @SerializedName("name")
    String groupName;

    public List<VideoLesson> getLessons() {
        return lessons;
    }

    public String getId() {
        return groupId;
    }

    public String getName() {
        return groupName;
    }
}
