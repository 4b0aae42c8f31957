/*
 * Mirrors the app's generated styleable arrays and attribute indices as framework constants,
 * covering five custom views. Each int[] holds the attribute ids for one view. Each paired int is
 * the position of one attribute in its view's array, so code that reads styled attributes uses the
 * array together with its indices. The values come straight from R and always match the app's
 * declared attributes.
 */
package framework.core;

import com.bradevia.shuxue.R;

/**
 * 自定义控件的属性
 */
public class Styleable {
    /**
     * Tab bar layout attributes; the MTabBarLayout_ constants below are indices into this array,
     * not attribute ids.
     */
    public static final int[] MTabBarLayout = R.styleable.MTabBarLayout;
    public static final int MTabBarLayout_tab_bar_text_size = R.styleable.MTabBarLayout_tab_bar_text_size;
    public static final int MTabBarLayout_tab_show_shadow = R.styleable.MTabBarLayout_tab_show_shadow;
    public static final int MTabBarLayout_tab_bar_bg = R.styleable.MTabBarLayout_tab_bar_bg;
    public static final int MTabBarLayout_tab_bar_bg_color = R.styleable.MTabBarLayout_tab_bar_bg_color;
    public static final int MTabBarLayout_tab_bar_text_unselect_color = R.styleable.MTabBarLayout_tab_bar_text_unselect_color;
    public static final int MTabBarLayout_tab_bar_text_select_color = R.styleable.MTabBarLayout_tab_bar_text_select_color;
    public static final int MTabBarLayout_tab_content_scroll = R.styleable.MTabBarLayout_tab_content_scroll;
    public static final int MTabBarLayout_tab_content_change_scroll = R.styleable.MTabBarLayout_tab_content_change_scroll;
    public static final int MTabBarLayout_tab_type = R.styleable.MTabBarLayout_tab_type;
    public static final int MTabBarLayout_tab_content_auto_height = R.styleable.MTabBarLayout_tab_content_auto_height;
    public static final int MTabBarLayout_tab_bar_default_position = R.styleable.MTabBarLayout_tab_bar_default_position;
    /**
     * Tab item attributes: the title, the selected and unselected icons, and the fragment entry
     * are looked up at these indices.
     */
    public static final int[] MTabBarItemView = R.styleable.MTabBarItemView;
    public static final int MTabBarItemView_tab_bar_item_title = R.styleable.MTabBarItemView_tab_bar_item_title;
    public static final int MTabBarItemView_tab_bar_item_unselect_icon = R.styleable.MTabBarItemView_tab_bar_item_unselect_icon;
    public static final int MTabBarItemView_tab_bar_item_select_icon = R.styleable.MTabBarItemView_tab_bar_item_select_icon;
    public static final int MTabBarItemView_tab_bar_item_fragment = R.styleable.MTabBarItemView_tab_bar_item_fragment;
    public static final int[] MViewPage = R.styleable.MViewPage;
    public static final int MViewPage_scroll_enable = R.styleable.MViewPage_scroll_enable;
    /**
     * Only the arrays are mirrored for AngleImageView and HomeRecommendView; no index constants
     * are given for them.
     */
    public static final int[] AngleImageView = R.styleable.AngleImageView;
    public static final int[] HomeRecommendView = R.styleable.HomeRecommendView;
}
