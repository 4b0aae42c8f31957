/*
 * Banner slider that keeps enclosing pull-to-refresh layouts from taking horizontal swipes.
 * dispatchTouchEvent records the down point, disables pulling on every PullRefreshLayout ancestor
 * once a move is more horizontal than vertical, and enables it again on up or cancel. Every event
 * is then passed on to the slider.
 */
package com.bradevia.shuxue.app.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import pull.refresh.widget.PullRefreshLayout;
import support.widget.slider.BannerSlider;

public class Banner extends BannerSlider{

    /**
     * Down position in this view's coordinates, compared against each move of the same gesture.
     */
    float mDownPosX;
    float mDownPosY;

    public Banner(Context context) {
        super(context);
        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both restore pulling, so an interrupted swipe does not leave
                // refresh disabled.
                enableRefreshView(getParent(), true);
                break;
            case MotionEvent.ACTION_UP:
                enableRefreshView(getParent(), true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100) and a move to (140,110) give deltaX 40 and deltaY 10,
                // which disables refresh; equal deltas leave it enabled.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 这里是够拦截的判断依据是左右滑动
                if (deltaX > deltaY) {
                    enableRefreshView(getParent(), false);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recurses up to the root, so every PullRefreshLayout in the chain is toggled, not only the
     * nearest, and stops when getParent returns null.
     */
    void enableRefreshView(ViewParent viewParent, boolean enable) {
        if (viewParent != null) {
            if (viewParent instanceof PullRefreshLayout) {
                PullRefreshLayout refreshLayout = (PullRefreshLayout) viewParent;

                refreshLayout.setEnableScrollPullUp(enable);
                refreshLayout.setEnableScrollPullDown(enable);
            }
            enableRefreshView(viewParent.getParent(), enable);
        }
    }

    /**
     * Depth-first search that returns the first ViewPager in child order, including nested groups,
     * and null for a null or empty group.
     */
    ViewPager getPageView(ViewGroup viewgroup) {
        if (viewgroup == null || viewgroup.getChildCount()<=0) return null;
        View childAt;
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            childAt = viewgroup.getChildAt(i);
            if (childAt instanceof ViewPager) {
                return (ViewPager) childAt;
            } else if (childAt instanceof ViewGroup) {
                ViewPager pageView = getPageView((ViewGroup) childAt);
                if (pageView instanceof ViewPager) {
                    return pageView;
                }
            }
        }
        return null;
    }

    void init() {
        // Turns on page scrolling in the slider.
        setViewPagerIsScroll(true);
        getPageView(this);
    }
}
