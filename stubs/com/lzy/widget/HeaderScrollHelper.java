// 替代 HeaderViewPager 库（com.lzy.widget）：分页内容交出其可滚动视图的接口
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
