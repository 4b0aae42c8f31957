/*
 * Re-exports three layout resource ids from the app's R class under the same names, for framework
 * code to use without importing R.
 */
package framework.core;

import com.bradevia.shuxue.R;

/**
 * 框架控件的布局
 */
public class Layouts {
    public static final int widget_nav_bar = R.layout.widget_nav_bar;
    public static final int widge_layout_tab_bar = R.layout.widge_layout_tab_bar;
    public static final int widge_top_layout_tab_bar = R.layout.widge_top_layout_tab_bar;
}
