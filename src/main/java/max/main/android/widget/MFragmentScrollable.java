package max.main.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments, one per tab. With auto height on, its height follows the current page.
 */
public class MFragmentScrollable extends ScrollableViewPager {
  boolean autoHeight;
  List<Fragment> fragments = new ArrayList<>();

  public MFragmentScrollable(Context context) {
    super(context);
  }

  public MFragmentScrollable(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAutoHeight(boolean autoHeight) {
    this.autoHeight = autoHeight;
    requestLayout();
  }

  /**
   * All pages are kept alive, so switching tabs never recreates a fragment's view. Fragments get
   * the user-visible hint as their page is selected.
   */
  public void setFragments(FragmentManager manager, final List<Fragment> fragments, int index) {
    this.fragments = fragments;
    setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
    setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });
    addOnPageChangeListener(new SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // The new page may have another height.
        if (autoHeight) requestLayout();
      }
    });
    setCurrentItem(index, false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (autoHeight && getCurrentItem() < fragments.size()) {
      View page = fragments.get(getCurrentItem()).getView();
      if (page != null) {
        page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
