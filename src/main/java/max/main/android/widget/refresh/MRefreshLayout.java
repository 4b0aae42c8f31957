/*
 * A pull-to-refresh layout that, whether built from code or XML, wraps itself in a framework
 * BaseView kept in rootView.
 */
package max.main.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import framework.core.ActivityContext;
import framework.core.BaseView;

import pull.refresh.widget.PullRefreshLayout;

public class MRefreshLayout extends PullRefreshLayout {

  public BaseView rootView;

  public MRefreshLayout(Context context) {
    super(context);
    init(context);
  }

  public MRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  void init(Context context) {
    rootView = new ActivityContext(context).element(this);
  }
}
