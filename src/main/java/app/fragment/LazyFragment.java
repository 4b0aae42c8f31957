package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import framework.core.BaseView;

/**
 * Fragment whose main layout is created the first time the user sees it. Until then it shows
 * getLazyLoadingLayout(). Visibility follows the pager's user-visible hint and the host's
 * resume and pause.
 */
public class LazyFragment extends ContextFragment {
    FrameLayout container;
    boolean prepared, firstVisible = true, paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        if (getLazyLoadingLayout() != 0) {
            inflater.inflate(getLazyLoadingLayout(), container);
        }
        // A new view needs its main layout created again.
        firstVisible = true;
        return container;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        prepared = true;
        if (getUserVisibleHint()) userVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (prepared) userVisible(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && getUserVisibleHint()) {
            paused = false;
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!firstVisible && getUserVisibleHint()) {
            paused = true;
            onUserInvisible();
        }
    }

    void userVisible(boolean visible) {
        if (!visible) {
            onUserInvisible();
            return;
        }
        if (firstVisible) {
            firstVisible = false;
            onCreateElement();
            onFirstUserVisible();
        }
        onUserVisible();
    }

    /**
     * Called once per view, on first visibility, before onFirstUserVisible.
     */
    protected void onCreateElement() {
    }

    /**
     * Replaces the lazy-loading layout with the inflated main layout, fading it in when animated,
     * then hands it to the callback.
     */
    public void setMainElement(int layoutResId, boolean animated, ElementCallback callback) {
        BaseView element = max.layoutInflateResId(layoutResId, container, false);
        container.removeAllViews();
        container.addView(element.toView());
        if (animated) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            element.toView().startAnimation(animation);
        }
        callback.onElement(element);
    }

    public int getLazyLoadingLayout() {
        return 0;
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public interface ElementCallback {
        void onElement(BaseView view);
    }
}
