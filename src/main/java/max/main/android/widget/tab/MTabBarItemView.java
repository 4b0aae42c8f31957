/*
 * A view that only carries tab data read from XML: a title, selected and unselected icon resource
 * ids, and a fragment class name. getFragment turns that name into a full class name against the
 * app package and creates the fragment by reflection. MTabBarLayout reads these children, builds
 * tab items from them and then removes them.
 */
package max.main.android.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import framework.core.ActivityContext;
import framework.core.Styleable;
import app.fragment.ContextFragment;

/**
 * MTabBarItemView to create the item of MTabBarLayout
 */
public class MTabBarItemView extends View {

  ActivityContext max;

  String title;
  int unselectIcon, selectIcon;
  String fragmentName;

  public MTabBarItemView(Context context, AttributeSet attr) {
    super(context, attr);
    max = new ActivityContext(context);
    TypedArray typedArray = max.obtainStyledAttr(attr, Styleable.MTabBarItemView);
    title = typedArray.getString(Styleable.MTabBarItemView_tab_bar_item_title);
    // Both icon ids are 0 when the attribute is missing.
    unselectIcon = typedArray.getResourceId(Styleable.MTabBarItemView_tab_bar_item_unselect_icon, 0);
    selectIcon = typedArray.getResourceId(Styleable.MTabBarItemView_tab_bar_item_select_icon, 0);
    fragmentName = typedArray.getString(Styleable.MTabBarItemView_tab_bar_item_fragment);
    typedArray.recycle();
  }

  public Fragment getFragment() {
    // Example with package "a.b.c.d": it has more than three parts, so pack becomes "a.b.c". The
    // name "Home" has no dot and becomes "a.b.c.main.fragment.Home". The name ".ui.Home" becomes
    // "a.b.c.ui.Home". A name that already contains "a.b.c" is used as it is.
    String[] splitPackage = max.packageName().split("\\.");
    String pack = max.packageName();
    if (splitPackage.length > 3) {
      pack = splitPackage[0] + "." + splitPackage[1] + "." + splitPackage[2];
    }
    String fragmentName;
    if (this.fragmentName.contains(pack)) {
      fragmentName = this.fragmentName;
    } else {
      if (this.fragmentName.contains(".")) {
        fragmentName = pack + this.fragmentName;
      } else {
        fragmentName = pack + ".main.fragment." + this.fragmentName;
      }
    }
    ContextFragment fragment;
    // A reflection failure or a null instance both end as an IllegalStateException naming the
    // class. The null case is thrown inside the try, so it is caught and wrapped again with its
    // own message appended.
    try {
      fragment = max.util().reflect().newInstance(ContextFragment.class, fragmentName);
      if (fragment == null) {
        throw new IllegalStateException(max.util().text().format("The {0} instance is error.", new Object[]{fragmentName}));
      }
    } catch (Exception e) {
      throw new IllegalStateException(max.util().text()
          .format("The {0} instance is error." + e.getMessage(), new Object[]{fragmentName}));
    }
    // The fragment is given the full resolved class name.
    fragment.setName(fragmentName);
    return fragment;
  }

  public int getSelectIcon() {
    return selectIcon;
  }

  public String getTitle() {
    return title;
  }

  public int getUnSelectIcon() {
    return unselectIcon;
  }

  public void setSelectIcon(int selectIcon) {
    this.selectIcon = selectIcon;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUnSelectIcon(int unSelectIcon) {
    this.unselectIcon = unSelectIcon;
  }
}
