package max.main.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView that can report whether it is scrolled to the top or the bottom edge.
 */
public class MWebView extends WebView {

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    ScrollChangeListener scrollListener;

    /**
     * 判断是否底部 ,当内容高度乘以当前页面的缩放比例<若等于> 控件高度＋当前垂直滚动的距离 则说明已经到达底部
     */
    public boolean isAtBottom() {
        // The scaled height is cut to whole pixels, so a fractional product such as 1001 x 1.5 =
        // 1501.5 still matches the integer scroll position at the bottom.
        return (getScrollY() + getHeight()) >= (int) (getContentHeight() * getScale());
    }

    /**
     * 判断是否顶部 , 若当前滚动的总高为0 ，则说明处于顶部
     */
    public boolean isAtTop() {
        return this.getScrollY() == 0;
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScroll(this, newX, newY, oldX, oldY);
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        scrollListener = listener;
    }

    public interface ScrollChangeListener {
        void onScroll(View view, int newX, int newY, int oldX, int oldY);
    }
}
