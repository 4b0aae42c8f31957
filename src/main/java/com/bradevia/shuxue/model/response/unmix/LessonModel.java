/*
 * Extends the article model with a list of lesson groups, each holding video lessons, and derives
 * from them the first playable position and the total lesson count. Play progress lives in a local
 * LessonPlayHistoryModel record keyed by this item's id, which getPlayHistoryModel fetches or
 * creates.
 */
package com.bradevia.shuxue.model.response.unmix;

import com.bradevia.shuxue.model.realm.LessonPlayHistoryModel;

import app.model.content.LessonGroup;
import app.model.content.VideoLesson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.net.api.AccountManager;

import framework.core.ActivityContext;
import framework.core.Utils;

import java.util.List;

public class LessonModel extends ArticleModel {
  @Expose
  @SerializedName("sessions")
  List<LessonGroup> sessions;
  @Expose
  @SerializedName("is_need_buy")
  boolean isNeedBuy;

  public LessonModel(ActivityContext context) {
    super(context);
  }

  /**
   * Reads the base price from the extend block only, without the VIP choice that
   * getFinalConsumeResource makes; "5" gives 500.
   */
  public int getConsumeCoin() {
    return getExtend().getConsumeResource() * 100;
  }

  public int getConsumeResource() {
    return getExtend().getConsumeResource();
  }

  /** Returns the 1-based session and item index of the first lesson with a video URL, or {0, 0}. */
  public int[] getDefaultPlay() {
    int[] index = new int[2];
    index[0] = 0;
    index[1] = 0;
    // Both counters advance before the URL check, so indices are 1-based and a group with a null
    // lesson list still uses up a session number. Example: group 1 has no video URLs and group 2's
    // second lesson has one, giving {2, 2}; the labelled break then leaves both loops at once.
    if (sessions != null && sessions.size() != 0) {
      int sessionIndex = 0;
      BREAK:
      for (LessonGroup lessonGroup : sessions) {
        sessionIndex++;
        if (lessonGroup.getLessons() != null) {
          int itemIndex = 0;
          for (VideoLesson lesson : lessonGroup.getLessons()) {
            itemIndex++;
            if (max().util().strings().isNotEmpty(lesson.getVideoUrl())) {
              index[0] = sessionIndex;
              index[1] = itemIndex;
              break BREAK;
            }
          }
        }
      }
    }
    return index;
  }

  /**
   * Sums the sizes of every non-null lesson list, so groups of 3, null and 4 lessons give 7.
   */
  public int getLessonItemCount() {
    int num = 0;
    if (sessions != null && sessions.size() != 0) {
      for (LessonGroup lessonGroup : sessions) {
        if (lessonGroup.getLessons() != null) {
          int size = lessonGroup.getLessons().size();
          num += size;
        }
      }
    }
    return num;
  }

  public LessonPlayHistoryModel getPlayHistoryModel() {
    AccountManager.create(max()).getUser();
    // When no record exists yet, one starting at position zero, with the current time as play time
    // and user id "0", is stored, so later calls return that stored record instead of creating
    // another.
    LessonPlayHistoryModel model = LessonPlayHistoryModel.get(getId());
    if (model==null){
      model = new LessonPlayHistoryModel();
      model.setId(getId());
      model.setCurrTime(0L);
      model.setPlayTime(Utils.instance().dates().now());
      model.setItem(0);
      model.setSession(0);
      model.setUserId("0");
      model.setItemTitle("");
      LessonPlayHistoryModel.add(model);
    }
    return model;

  }

  public List<LessonGroup> getSessions() {
    return sessions;
  }

  public boolean isNeedBuy() {
    return isNeedBuy;
  }

  public void setNeedBuy(boolean needBuy) {
    isNeedBuy = needBuy;
  }

  public void setSessions(List<LessonGroup> sessions) {
    this.sessions = sessions;
  }
}
