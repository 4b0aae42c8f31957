// 替代 HeaderViewPager 库（com.lzy.widget）：头部在上、分页内容在下的纵向容器
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // 分页切换时告诉容器当前页里可滚动的视图；这里头部不随内容联动滚动，用不到它
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
    }
}
