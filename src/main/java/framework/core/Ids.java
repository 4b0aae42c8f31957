/*
 * Mirrors fourteen generated view ids from the app's R class as constants in the framework
 * package, so framework widgets can look up views in the app's layouts without importing R
 * themselves. Each value is the same int as its R.id counterpart, so removing or renaming an id in
 * a layout breaks this class at compile time.
 */
package framework.core;

import com.bradevia.shuxue.R;

/**
 * 框架控件用到的 view id
 */
public class Ids {
    public static final int rl_icon_left = R.id.rl_icon_left;
    public static final int iv_icon_left = R.id.iv_icon_left;
    public static final int tv_title = R.id.tv_title;
    public static final int rl_icon_right = R.id.rl_icon_right;
    public static final int iv_icon_right = R.id.iv_icon_right;
    public static final int tv_text_right = R.id.tv_text_right;
    public static final int toolbar = R.id.toolbar;
    public static final int view_shadow = R.id.view_shadow;
    public static final int rl_toolbar = R.id.rl_toolbar;
    public static final int iv_background = R.id.iv_background;
    public static final int fs_main = R.id.fs_main;
    public static final int tl_main = R.id.tl_main;
    public static final int wvMain = R.id.wvMain;
    public static final int viewProgress = R.id.viewProgress;
}
