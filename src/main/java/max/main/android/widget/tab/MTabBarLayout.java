/*
 * A tab bar that inflates a bottom or top layout, chosen by tab_type, and keeps its
 * CommonTabLayout strip and its MFragmentScrollable pager on the same page. XML attributes are
 * read into fields before init, and applyAttributes pushes all of them onto the views; each style
 * setter changes a field and then reapplies everything. Tabs come from setItems or setupTabs, or
 * from MTabBarItemView children that onAttachedToWindow converts. Tab taps go through the optional
 * listener, which can veto them. Page changes update the strip and notify the listener. Both paths
 * write currentPosition.
 */
package max.main.android.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import framework.core.ActivityContext;
import framework.core.BaseView;
import framework.core.Dimens;
import framework.core.Ids;
import framework.core.Layouts;
import framework.core.Styleable;

import java.util.ArrayList;
import java.util.List;

import max.main.android.widget.ManagedLinearLayout;
import max.main.android.widget.MFragmentScrollable;
import max.main.android.widget.ScrollableViewPager;

/**
 * MTabBarLayout to create the top or bottom tab bar
 */
public class MTabBarLayout extends ManagedLinearLayout {

  /**
   * Optional; when it is null, taps are never vetoed and no callbacks run.
   */
  TabBarLayoutListener listener;
  /*
   *   obtain all views
   */
  BaseView viewPager;
  BaseView tabLayout;
  BaseView shadowView;

  /*
   *   current position
   */
  int currentPosition = 0;
  /*
   *   default position
   */
  int defaultPosition = 0;
  /*
   *   style type
   */
  int layoutType = 0;
  /*
   *   tab items, also created from MTabBarItemView
   */
  private ArrayList<CustomTabEntity> items = new ArrayList<>();
  /**
   * If setFragmentManager was not called, setItems fills this from the activity's support manager.
   */
  FragmentManager fragmentManager;

  /*
   *   create style from XML attributes
   */
  float tabBarTextSize;
  boolean showShadow;
  int bgResId, bgColor;
  int textUnselectColor, textSelectColor;
  /**
   * tabContentScroll allows swipe paging, tabContentChangeScroll makes tab taps animate the page
   * change, and tabContentAutoHeight is handed to the pager once in init.
   */
  boolean tabContentScroll, tabContentChangeScroll, tabContentAutoHeight;

  public MTabBarLayout(Context context) {
    super(context);
    init(context);
  }

  public MTabBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The fields must be read before init, because init inflates the layout chosen by layoutType
    // and then calls applyAttributes, which uses them all.
    TypedArray typedArray = max.obtainStyledAttr(attrs, Styleable.MTabBarLayout);
    tabBarTextSize = typedArray.getDimension(Styleable.MTabBarLayout_tab_bar_text_size, max.dimenResId(Dimens.tab_text_size));
    showShadow = typedArray.getBoolean(Styleable.MTabBarLayout_tab_show_shadow, true);
    bgResId = typedArray.getResourceId(Styleable.MTabBarLayout_tab_bar_bg, 0);

    // 0 is the default for each colour, and applyAttributes treats 0 as unset and skips it.
    bgColor = typedArray.getColor(Styleable.MTabBarLayout_tab_bar_bg_color, 0);
    textUnselectColor = typedArray.getColor(Styleable.MTabBarLayout_tab_bar_text_unselect_color, 0);
    textSelectColor = typedArray.getColor(Styleable.MTabBarLayout_tab_bar_text_select_color, 0);
    tabContentScroll = typedArray.getBoolean(Styleable.MTabBarLayout_tab_content_scroll, false);
    tabContentChangeScroll = typedArray.getBoolean(Styleable.MTabBarLayout_tab_content_change_scroll, false);
    layoutType = typedArray.getInt(Styleable.MTabBarLayout_tab_type, 0);
    tabContentAutoHeight = typedArray.getBoolean(Styleable.MTabBarLayout_tab_content_auto_height, false);

    // This sets both defaultPosition and currentPosition, so the first page and the tracked
    // position match before any tabs exist.
    setDefaultTab(typedArray.getInt(Styleable.MTabBarLayout_tab_bar_default_position, 0));
    typedArray.recycle();
    init(context);
  }

  @SuppressWarnings({"unchecked", "ConstantConditions"})
  public <T> T getItem(int pos) {
    return (T) items.get(pos);
  }

  void applyAttributes() {
    shadowView.visible(showShadow ? View.VISIBLE : View.GONE);
    if (tabBarTextSize != 0) tabLayout.toView(CommonTabLayout.class).setTextsize(max.sp(tabBarTextSize));
    if (bgResId != 0) tabLayout.toCommonTabLayout().setBackgroundResource(bgResId);
    // When both are set, the colour is applied after the resource and wins; setBgColor and
    // setBgResid each clear the other field.
    if (bgColor != 0) tabLayout.toCommonTabLayout().setBackgroundColor(bgColor);

    if (textUnselectColor != 0) tabLayout.toCommonTabLayout().setTextUnselectColor(textUnselectColor);
    if (textSelectColor != 0) tabLayout.toCommonTabLayout().setTextSelectColor(textSelectColor);
    viewPager.toView(ScrollableViewPager.class).setScrollEnable(tabContentScroll);
  }

  void init(Context context) {
    max = new ActivityContext(context);
    BaseView rootView = max.layoutInflateResId(getLayout());
    viewPager = rootView.find(Ids.fs_main);
    // Auto height is set only here, so only the XML value takes effect.
    viewPager.toView(MFragmentScrollable.class).setAutoHeight(tabContentAutoHeight);
    tabLayout = rootView.find(Ids.tl_main);
    shadowView = rootView.find(Ids.view_shadow);
    addView(rootView.toView());
    applyAttributes();
  }

  /**
   * Order: store the items, report them, give them to the strip, wire the tap handling, attach the
   * fragments, add the page listener, move to defaultPosition, then report finish.
   */
  public void setupTabs(FragmentManager fragmentManager, ArrayList<CustomTabEntity> items) {
    this.items = items;
    if (listener != null) listener.onSetItems(getTabItems());
    tabLayout.toView(CommonTabLayout.class).setTabData(items);
    tabLayout.toView(CommonTabLayout.class).setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabReselect(int i) {
      }
      @Override
      public void onTabSelect(int i) {
        if (listener != null) {
          TabItem item = getItem(i);
          boolean isSelect = listener.onSelectItem(i, item);
          // On a veto the strip is reset to currentPosition and the pager does not move.
          if (!isSelect) {
            tabLayout.toView(CommonTabLayout.class).setCurrentTab(currentPosition);
            return;
          }
        }
        viewPager.toView(MFragmentScrollable.class).setCurrentItem(i, tabContentChangeScroll);
        currentPosition = i;
      }
    });
    // Fragments are attached starting at page 0 and then moved to defaultPosition below. Listeners
    // from an earlier setup are dropped first, so each page change is reported once.
    viewPager.toView(MFragmentScrollable.class).clearOnPageChangeListeners();
    viewPager.toView(MFragmentScrollable.class).setFragments(fragmentManager, getFragments(), 0);
    viewPager.toView(MFragmentScrollable.class).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      @Override
      public void onPageScrollStateChanged(int position) {}
      @Override
      public void onPageSelected(int position) {
        tabLayout.toView(CommonTabLayout.class).setCurrentTab(position);
        if (listener != null) {
          TabItem item = getItem(position);
          listener.onSelectedItem(position, item);
        }
        currentPosition = position;
      }
    });
    // This runs after the page listener is added, so a move to defaultPosition reaches that
    // listener.
    viewPager.toView(MFragmentScrollable.class).setCurrentItem(defaultPosition);

    if (listener != null) {
      listener.onSetItemsFinish(getTabLayout());
    }
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public MFragmentScrollable getFragmentScrollable() {
    return viewPager.toView(MFragmentScrollable.class);
  }

  /*
   *   get fragments from items
   */
  public List<Fragment> getFragments() {
    List<Fragment> fragments = new ArrayList<>();
    if (items != null) {
      for (CustomTabEntity data: items) {
        // Every item must be a TabItem or this cast throws. The fragments returned are the ones
        // stored in the items.
        Fragment fragment = ((TabItem)data).getFragment();
        fragments.add(fragment);
      }
    }
    return fragments;
  }

  public ArrayList<CustomTabEntity> getItems() {
    return items;
  }

  /*
   *   support two modes of the tab bar layout
   */
  protected int getLayout() {
    // 0 picks the bottom layout, and any other value picks the top one.
    if (layoutType == 0) {
      return Layouts.widge_layout_tab_bar;
    } else {
      return Layouts.widge_top_layout_tab_bar;
    }
  }

  public List<TabItem> getTabItems() {
    List<TabItem> items = new ArrayList<>();
    if (this.items != null) {
      for (CustomTabEntity data: this.items) {
        items.add((TabItem)data);
      }
    }
    return items;
  }

  public CommonTabLayout getTabLayout() {
    return tabLayout.toView(CommonTabLayout.class);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // turn the MTabBarItemView children declared in XML into tab items
    int childCount = getChildCount();
    // Child 0 is the layout root added in init, and every later child must be an MTabBarItemView.
    // The loop always reads index 1 and then removes it, so the rest shift down. With 3 children,
    // i=1 takes the first item view and i=2 takes the second, now at index 1, leaving only the
    // root. Later attaches see one child and do nothing.
    if (childCount > 1) {
      ArrayList<CustomTabEntity> items = new ArrayList<>();
      for (int i = 0; i < childCount; i++) {
        if (i != 0) {
          MTabBarItemView itemView = (MTabBarItemView) getChildAt(1);
          items.add(new TabItem(itemView.getTitle(), itemView.getSelectIcon(), itemView.getUnSelectIcon(), itemView.getFragment()));
          removeViewAt(1);
        }
      }
      setItems(items);
    }
  }

  @Override
  public void onInit() {
  }

  @Override
  public int onLayout() {
    return 0;
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    bgResId = 0;
    applyAttributes();
  }

  public void setBgResid(int resId) {
    this.bgResId = resId;
    bgColor = 0;
    applyAttributes();
  }

  public void setCurrentItem(int position) {
    // This moves both the strip and the pager directly, without asking the listener.
    currentPosition = position;
    tabLayout.toView(CommonTabLayout.class).setCurrentTab(position);
    viewPager.toView(MFragmentScrollable.class).setCurrentItem(position, tabContentChangeScroll);
  }

  public void setDefaultTab(int position) {
    defaultPosition = position;
    currentPosition = position;
  }

  public void setFragmentManager(FragmentManager manager) {
    fragmentManager = manager;
  }

  public void setItems(ArrayList<CustomTabEntity> items) {
    if (fragmentManager == null) {
      fragmentManager = max.supportFragmentManager();
    }
    setupTabs(fragmentManager, items);
  }

  public void setTabBarLayoutListener(TabBarLayoutListener listener) {
    this.listener = listener;
  }

  public void setTabBarTextSize(int size) {
    this.tabBarTextSize = size;
    applyAttributes();
  }

  public void setTabContentScroll(boolean enable) {
    this.tabContentScroll = enable;
    applyAttributes();
  }

  public void setTextColor(int textColor) {
    textUnselectColor = textColor;
    applyAttributes();
  }

  public void setTextSelectColor(int textColor) {
    textSelectColor = textColor;
    applyAttributes();
  }

  /**
   * A tab entry for CommonTabLayout that holds its fragment, which is created when the item is
   * built.
   */
  public static class TabItem implements CustomTabEntity {

    String title;
    int unselectedIcon, selectedIcon;
    Fragment fragment;

    public TabItem(String title, int selectedIcon, int unselectedIcon, Fragment fragment) {
      this.title = title;
      this.selectedIcon = selectedIcon;
      this.unselectedIcon = unselectedIcon;
      this.fragment = fragment;
    }

    @Override
    public int getTabSelectedIcon() {
      return selectedIcon;
    }

    @Override
    public String getTabTitle() {
      return title;
    }

    @Override
    public int getTabUnselectedIcon() {
      return unselectedIcon;
    }

    @SuppressWarnings({"unchecked"})
    public <T extends Fragment> T getFragment() {
      return (T) fragment;
    }
  }

  /**
   * Callback order: onSetItems before the strip gets its data, onSelectItem on each tap with a
   * veto, onSelectedItem after each page change, and onSetItemsFinish at the end of setupTabs.
   */
  public interface TabBarLayoutListener {
    /*
     * @return true: allow to switch tab item
     * @return false: not allow to switch tab item
     */
    boolean onSelectItem(int position, TabItem item);
    void onSelectedItem(int position, TabItem item);

    void onSetItems(List<TabItem> items);
    void onSetItemsFinish(CommonTabLayout tabLayout);
  }
}
