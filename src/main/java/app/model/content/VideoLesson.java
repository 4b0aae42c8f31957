/*
 * Describes one video lesson from the API with an id, name, video url and time_span, plus a local
 * checked flag for selection state.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import framework.core.AppContext;

public class VideoLesson extends ApiModel {
    /**
     * Unlike the parsed fields it carries no Expose or SerializedName annotation; it starts false
     * and changes only through setChecked.
     */
    boolean checked;

    protected VideoLesson() {
        super(null);
    }

    @Expose
    @SerializedName("id")
    String lessonId;
    @Expose
    @SerializedName("name")
    String lessonName;

    @Expose
    @SerializedName("video_url")
    String videoUrl;

    @Expose
    @SerializedName("time_span")
    int timeSpan;

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * A lesson counts as playable only when the app utility's isEmpty judges its video url
     * non-empty.
     */
    public boolean isPlayable() {
        return !AppContext.getInstance().util().isEmpty(getVideoUrl());
    }

    public boolean isChecked() {
        return checked;
    }

    public String getId() {
        return lessonId;
    }

    public String getName() {
        return lessonName;
    }
}
