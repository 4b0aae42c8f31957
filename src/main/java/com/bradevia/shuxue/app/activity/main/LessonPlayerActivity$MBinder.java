/*
 * Fills the activity's view fields and clears them again. bind looks up fifteen views by resource
 * id through the given finder and stores each result in the matching Element field of the target.
 * unBind sets those same fields back to null. The activity's code reads these fields, so bind has
 * to run before they are used; after unBind, any access to them fails with a NullPointerException.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class LessonPlayerActivity$MBinder<T extends LessonPlayerActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext max, ViewBinder.BinderTarget finder, Object source, T target) {
        // Each lookup passes the same context and source, so every field comes from the one view
        // tree the finder searches.
        target.llVip = finder.findView(max,source,R.id.ll_vip);
        target.llDownloadFile = finder.findView(max,source,R.id.ll_download_file);
        target.playerMain = finder.findView(max,source,R.id.player_main);
        target.rlLessonFooter = finder.findView(max,source,R.id.rl_lesson_footer);
        target.scrollableLayout = finder.findView(max,source,R.id.scrollableLayout);
        target.tabBarMain = finder.findView(max,source,R.id.tab_bar_main);
        target.btn_unlock = finder.findView(max,source,R.id.btn_unlock);
        target.btn_hasunlock = finder.findView(max,source,R.id.btn_hasunlock);
        target.btn_download = finder.findView(max,source,R.id.btn_download);
        target.ll_service = finder.findView(max,source,R.id.ll_service);
        target.ll_collect = finder.findView(max,source,R.id.ll_collect);
        target.iv_lesson_detail_collect = finder.findView(max,source,R.id.iv_lesson_detail_collect);
        target.ll_share = finder.findView(max,source,R.id.ll_share);
        target.iv_download_lesson_file = finder.findView(max,source,R.id.iv_download_lesson_file);
        target.iv_share_free = finder.findView(max,source,R.id.iv_share_free);
    }

    /**
     * Clears exactly the fields bind set, so the target no longer holds references to the views.
     */
    public void unBind(T max) {
        max.llVip = null;
        max.llDownloadFile = null;
        max.playerMain = null;
        max.rlLessonFooter = null;
        max.scrollableLayout = null;
        max.tabBarMain = null;
        max.btn_unlock = null;
        max.btn_hasunlock = null;
        max.btn_download = null;
        max.ll_service = null;
        max.ll_collect = null;
        max.iv_lesson_detail_collect = null;
        max.ll_share = null;
        max.iv_download_lesson_file = null;
        max.iv_share_free = null;
    }

    /**
     * The cast is unchecked, but T erases to LessonPlayerActivity, so passing any other type fails
     * with a ClassCastException when the typed overload is called.
     */
    public void unBind(Object target) {
        unBind((T) target);
    }
}
