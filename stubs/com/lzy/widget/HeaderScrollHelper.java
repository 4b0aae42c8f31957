// 替代 HeaderViewPager 库（com.lzy.widget）：记住当前可滚动的内容视图
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }
}
