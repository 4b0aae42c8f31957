/*
 * A ViewPager that, while a finger moves more sideways than up or down, turns off pull-up and
 * pull-down on every PullRefreshLayout above it, and turns them back on when the gesture ends or
 * is cancelled. The scrollEnable flag, set from XML or setScrollEnable, only stops the pager from
 * paging by touch. dispatchTouchEvent still runs the parent locking either way.
 */
package max.main.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import framework.core.ActivityContext;
import framework.core.BaseView;
import framework.core.Styleable;

import pull.refresh.widget.PullRefreshLayout;

/**
* Scroll ViewPager for PullRefreshLayout
*/
public class ScrollableViewPager extends ViewPager {

  public ActivityContext max;
  public BaseView view;

  boolean scrollEnable = true;

  public ScrollableViewPager(Context context) {
    super(context);
    init(context);
  }

  public ScrollableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
    // max is created in init, so init must run before the scroll_enable attribute can be read.
    // The attribute defaults to true when it is absent.
    TypedArray typedArray = max.obtainStyledAttr(attrs, Styleable.MViewPage);
    scrollEnable = typedArray.getBoolean(Styleable.MViewPage_scroll_enable, true);
    typedArray.recycle();
  }

  void init(Context context) {
    max = new ActivityContext(context);
    view = max.element(this);
  }

  /**
   * These hold the ACTION_DOWN point, and each MOVE is measured from it, not from the previous
   * move. Example: down at (100,200) and a move to (130,210) gives 30 against 10, so the parents
   * are locked.
   */
  float lastTouchX, lastTouchY;

  /**
   * Recurses up the ancestor chain, so refresh layouts at any depth are toggled, and it stops once
   * getParent returns null.
   */
  void setParentScrollEnable(ViewParent parent, boolean enable) {
    if (parent != null) {
      if (parent instanceof PullRefreshLayout) {
         ((PullRefreshLayout) parent).setEnableScrollPullUp(enable);
         ((PullRefreshLayout) parent).setEnableScrollPullDown(enable);
      }
      setParentScrollEnable(parent.getParent(), enable);
    }
  }

  // Stops parent refresh layouts from pulling while the pager is swiped sideways
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        lastTouchY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
          setParentScrollEnable(getParent(), false);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Let the parent refresh layouts pull again
        setParentScrollEnable(getParent(), true);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With paging off, returning false means the pager takes no gesture, so the page does not
    // change.
    if (!scrollEnable) {
      return false;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!scrollEnable) {
      return false;
    } else {
      return super.onTouchEvent(ev);
    }
  }

  public void setScrollEnable(boolean scrollEnable) {
    this.scrollEnable = scrollEnable;
  }
}
