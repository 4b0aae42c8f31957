/*
 * Exposes the app's nav bar height and tab text size dimension ids to framework code.
 */
package framework.core;

import com.bradevia.shuxue.R;

/**
 * 框架控件的尺寸
 */
public class Dimens {
    public static final int nav_height = R.dimen.nav_height;
    public static final int tab_text_size = R.dimen.tab_text_size;
}
