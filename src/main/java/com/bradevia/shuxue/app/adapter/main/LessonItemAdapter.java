/*
 * Lists the lessons of one session, titling each row "session.index name" and tinting it by state.
 * When hosted by LessonPlayerActivity, the row for the item being played is marked checked.
 * Tapping an unpublished lesson (time span 0 or less) shows a toast, and tapping a checked one
 * does nothing. Any other tap asks the player to play that session and index. The session number
 * comes from setSession, which LessonSessionAdapter calls.
 */
package com.bradevia.shuxue.app.adapter.main;

import android.view.View;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;
import com.bradevia.shuxue.app.activity.main.LessonPlayerActivity;

import app.model.content.VideoLesson;
import app.web.bridge.StatHelper;

import framework.core.ActivityContext;
import framework.core.BaseView;
import app.widget.BaseRecyclerAdapter;

public class LessonItemAdapter extends BaseRecyclerAdapter<LessonItemAdapter.LessonItemViewHolder, VideoLesson> {

    /**
     * 1-based session number used as the title prefix and passed to play; it stays 0 until
     * setSession is called.
     */
    int session;

    public LessonItemAdapter(ActivityContext context) {
        super(context);
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    @Override
    public void onBind(LessonItemViewHolder holder, int position, VideoLesson lessonItemModel) {
        // 1-based index of the lesson within this session, captured by the click handler below.
        int i = position + 1;
        String title;

        if (max.getActivity() instanceof LessonPlayerActivity) {
            LessonPlayerActivity playerActivity = max.getActivity(LessonPlayerActivity.class);
            if (playerActivity.isPlaying()) {
                // Only sets checked to true, and only while the player is playing and the ids
                // match.
                if (lessonItemModel.getId().equals(playerActivity.getCurrentItemId())) {
                    lessonItemModel.setChecked(true);
                }
            }
        }

        // Example: session 2 and position 2 give i = 3, so the title is "2.3 " followed by the
        // lesson name.
        title = session + "." + i + " " + lessonItemModel.getName();

        holder.tvName.text(title);
        holder.tvName.click(new BaseView.ClickListener() {
            @Override
            public void onClick(BaseView v) {
                if (lessonItemModel.getTimeSpan() <= 0) {
                    max.toast("非常抱歉，课程还在更新中，请耐心等待，很快就能和你见面哦~~");
                } else {
                StatHelper.create(max).logEvent("107", "在目录内播放视频");
                // The stat event is logged before this check, so tapping the row already playing
                // still logs it but does not restart playback.
                if (lessonItemModel.isChecked()){
                    return;
                }
                max.getActivity(LessonPlayerActivity.class).play(session, i);
                }
            }
        });

        // Unpublished rows always show the warning icon. Published rows show the lock icon only
        // when isPlayable() is false.
        if (lessonItemModel.getTimeSpan() <= 0) {
            holder.tvName.textColorResId(R.color.colorLessonItemTextUnpublished);
            holder.ivLocked.visible(View.VISIBLE);
            holder.ivLocked.image(R.mipmap.icon_warning);
        } else {
            holder.tvName.textColorResId(R.color.colorLessonItemTextUnselect);
            holder.ivLocked.visible(lessonItemModel.isPlayable() ? View.GONE : View.VISIBLE);
            holder.ivLocked.image(R.mipmap.icon_locked);
            // This overrides the color set three lines above, so published rows end up in the
            // selected color when checked and in the unselected color otherwise.
            holder.tvName.textColorResId(lessonItemModel.isChecked() ? R.color.colorLessonItemTextSelect : R.color.colorLessonItemTextUnselect);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_lesson_item;
    }

    public static class LessonItemViewHolder extends BaseViewHolder {

        Element ivLocked;
        Element tvName;

        public LessonItemViewHolder(BaseView itemView) {
            super(itemView);
        }

    }


}
