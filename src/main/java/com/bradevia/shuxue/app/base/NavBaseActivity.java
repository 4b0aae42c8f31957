/*
 * Base activity that wraps each screen's layout in a navigation shell. setContentView picks a
 * wrapper layout by which drawer fragments exist. initBase then looks up the shell views and sets
 * up the status bar and drawers, and the screen's layout is inflated into the container. The title
 * bar is created on the first showNavBar call, and the other nav-bar methods do nothing until
 * then. Transition animations use a static type shared by all instances, which finish restores to
 * the default after closing; the class also offers double-back-to-exit and pins the font scale to
 * 1.
 */
package com.bradevia.shuxue.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bradevia.shuxue.R;

import common.ui.statusbar.StatusBarHelper;

import framework.core.BaseView;
import app.ui.SoftInputAdjuster;
import app.ui.activity.BaseActivity;

import java.lang.reflect.Method;

import max.main.android.widget.NavBarLayout;

public abstract class NavBaseActivity extends BaseActivity {

    /**
     * 活动更新动画选项
     */
    static final int ANIMATE_TYPE = 8;

    /**
     * 状态栏文字是否是深色（黑色）
     */
    static final boolean STATUS_BAR_TEXT_COLOR_DARK = true;

    /**
     * 活动更新动画类型
     */
    static int animateType = ANIMATE_TYPE;

    /**
     * Views from the shell layout, assigned in initBase; container receives the screen's own
     * layout.
     */
    BaseView container;
    BaseView drawerMainLayout;
    BaseView llMainBg;
    BaseView llMainBox;
    /**
     * Created only when isImmerseStatus() is true, so it stays null otherwise.
     */
    protected StatusBarHelper mImmersionBar;
    BaseView mainContainer;
    BaseView navTitleBar;
    BaseView navTitleBarContainer;
    BaseView topAdContainer;

    /**
     * -1 means no per-instance type, so getCurrentAnimateType falls back to the static one.
     */
    int currentAnimateType = -1;
    boolean isLoadNavBar = false;

    /**
     * Time in epoch milliseconds of the last back press that showed the exit toast; 0 means none
     * yet.
     */
    private long exitTime = 0;

    /**
     * 是否双击关闭APP
     */
    boolean isPressBackTwiceFinishApp = false;

    /**
     * 获取当前的动画类型
     *
     * @return 返回动画类型
     */
    private int getCurrentAnimateType() {
        return currentAnimateType == -1 ? animateType : currentAnimateType;
    }

    /**
     * 重置活动更新动画类型
     */
    public static void restoreAnimateType() {
        animateType = ANIMATE_TYPE;
    }

    /**
     * 设置活动更新动画类型
     */
    public static void setAnimateType(int animateType) {
        // Static, so it affects the next start or finish of any activity until it is restored.
        NavBaseActivity.animateType = animateType;
    }

    /**
     * 设置当前的动画类型
     */
    private void setCurrentAnimateType() {
        // Copies the current static type into this instance, then puts the static type back to the
        // default.
        currentAnimateType = animateType;
        restoreAnimateType();
    }

    /**
     * 确定关闭APP
     */
    public void confirmFinish() {
        // Two presses within 2000 ms close the activity. For example, a press at t=0 shows the
        // toast and a press at t=1500 finishes. A press at t=2500 would show the toast again and
        // restart the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            max.toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        if (isPressBackTwiceFinishApp) {
            // This lasts only through the close animation below, because the static type is
            // restored right after super.finish().
            setAnimateType(5);
        }
        // The animation is registered before super.finish() so it applies to this close; restoring
        // the type afterwards keeps a one-off type from affecting later transitions.
        max.activityAnimateType(getCurrentAnimateType(), true);
        super.finish();
        restoreAnimateType();
    }

    /**
     * Returns the real display size in pixels as {width, height}, including system bar areas. If
     * the reflective call fails, both entries stay 0.
     */
    public int[] getRealScreenSize() {
        int[] size = new int[2];
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            size[0] = dm.widthPixels;
            size[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public DrawerLayout getDrawerLayout() {
        // Returns null when initBase found no drawer view or has not run yet.
        if (drawerMainLayout != null) {
            return drawerMainLayout.toView(DrawerLayout.class);
        }
        return null;
    }

    /**
     * 左侧抽屉的内容，默认没有
     */
    public Fragment getLeftFragment() {
        // Subclasses return a fragment to get a left drawer; setContentView and initBase both call
        // this, and the fragment added is the one returned by the call in initBase.
        return null;
    }

    public NavBarLayout getNavBar() {
        // Requires showNavBar to have run, because navTitleBar is only created there.
        return navTitleBar.toNavBar();
    }

    /**
     * 禁止字体大小随系统设置发生变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //防止系统字体影响
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (resources != null) {
            // Any system font scale other than 1 is reset to 1, so text follows screen density
            // only; for example, a scale of 1.3 becomes 1 and scaledDensity becomes equal to
            // density.
            if (configuration.fontScale != 1) {
                configuration.fontScale = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // From API 17 the adjusted configuration is applied through a new context
                    // whose resources are returned; older versions update the existing resources
                    // in place.
                    Context context = createConfigurationContext(configuration);
                    resources = context.getResources();
                    displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
                } else {
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            }

        }
        return resources;
    }

    /**
     * 右侧抽屉的内容，默认没有
     */
    public Fragment getRightFragment() {
        return null;
    }

    public void hideNavBar() {
        if (isLoadNavBar)
            navTitleBar.visible(View.GONE);
    }

    void initBase() {
        // These lookups need the shell layout, so initBase must run after super.setContentView.
        container = max.element(R.id.container);

        navTitleBarContainer = max.element(R.id.navTitleBarContainer);

        mainContainer = max.element(R.id.mainContainer);

        //这里解决输入法弹出问题
        llMainBox = max.element(R.id.ll_main_box);
        llMainBg = max.element(R.id.ll_main_bg);
        topAdContainer = max.element(R.id.topAdContainer);

        drawerMainLayout = max.element(R.id.drawer_main_layout);

        // In immersive mode the status bar is transparent with dark text, the status bar helper
        // handles the keyboard, and ll_main_bg is set to black.
        if (this.isImmerseStatus()) {
            SoftInputAdjuster.attach(llMainBox.toView());
            llMainBg.toView().setBackgroundColor(max.util().color().parse("#000"));
            mImmersionBar = StatusBarHelper.with(this);
            mImmersionBar.transparentStatusBar();
            mImmersionBar.statusBarDarkFont(true);
            this.mImmersionBar.keyboardEnable(true);
            this.mImmersionBar.init();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Both drawer fragments go into one transaction, which is committed even when neither is
        // added.
        if (drawerMainLayout != null) {
            Fragment fragment = this.getLeftFragment();
            FragmentTransaction transaction = max.supportFragmentManager().beginTransaction();
            if (fragment != null) transaction.add(R.id.left_drawer, fragment);
            fragment = this.getRightFragment();
            if (fragment != null) transaction.add(R.id.right_drawer, fragment);
            transaction.commit();
        }
    }

    public boolean isImmerseStatus() {
        // Returning false here also changes the status bar handling in initBase and the nav bar
        // padding in showNavBar(title, showBack).
        return true;
    }

    public boolean isPressBackTwiceFinishApp() {
        return isPressBackTwiceFinishApp;
    }

    void loadNavBar(int colorRes) {
        // Builds the title bar inside navTitleBarContainer with dark title and right-text colors
        // and top padding for the status bar.
        navTitleBar = max.element(new NavBarLayout(this));
        navTitleBarContainer.add(navTitleBar);
        navTitleBar.toNavBar().setBackgroundResource(colorRes);
        navTitleBar.toNavBar().setTitleColorRes(R.color.colorNavBarTextDark);
        navTitleBar.toNavBar().setRightTextColorRes(R.color.colorNavBarTextDark);
        navTitleBar.toNavBar().applyStatusBarPadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is not immersive.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is taken, so one press counts once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isPressBackTwiceFinishApp) {
                confirmFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Four layouts cover each combination of left and right drawer fragments; with neither
        // fragment the plain navigation layout is used.
        int resId = R.layout.activity_navigation_normal;
        if (getLeftFragment() == null && getRightFragment() != null)
            resId = R.layout.activity_navigation_sliding_right;
        else if (getLeftFragment() != null && getRightFragment() == null)
            resId = R.layout.activity_navigation_sliding_left;
        else if (getLeftFragment() != null && getRightFragment() != null)
            resId = R.layout.activity_navigation_sliding;
        super.setContentView(resId);
        initBase();
        // The screen's layout is inflated into the shell's container view, so the shell stays in
        // place.
        max.layoutInflateResId(layoutResID, container.toView(ViewGroup.class));
    }

    public void setNavBarTitle(String title) {
        // Does nothing until showNavBar has created the bar.
        if (isLoadNavBar)
            navTitleBar.toNavBar().setTitle(title);
    }

    public void setPressBackTwiceFinishApp(boolean isPressBackTwiceFinishApp) {
        this.isPressBackTwiceFinishApp = isPressBackTwiceFinishApp;
    }

    public void showNavBar() {
        // The bar is built once with the primary color; later calls only make it visible again.
        if (!isLoadNavBar) {
            loadNavBar(R.color.colorPrimary);
            isLoadNavBar = true;
        }
        navTitleBar.visible(View.VISIBLE);
    }

    /**
     * 显示导航栏标题
     *
     * @param title 标题
     */
    public void showNavBar(final String title) {
        showNavBar();
        setNavBarTitle(title);
    }

    /**
     * 显示带导航栏标题
     *
     * @param title             标题
     * @param showBack          是否显示后退
     */
    public void showNavBar(final String title, final boolean showBack) {
        showNavBar();
        setNavBarTitle(title);
        if (showBack) {
            showNavBarBack();
        }
        // Non-immersive screens reset the status-bar padding that loadNavBar applied; immersive
        // ones reapply it.
        if (!isImmerseStatus()) {
            getNavBar().resetPadding();
        } else {
            getNavBar().applyStatusBarPadding();
        }
    }

    public void showNavBarBack() {
        if (isLoadNavBar) {
            // The back icon calls finish, so closing goes through the animation handling in
            // finish.
            navTitleBar.toNavBar().setLeftIcon(R.mipmap.nav_icon_back_dark);
            navTitleBar.toNavBar().setLeftIconClickListener(new BaseView.ClickListener() {
                @Override
                public void onClick(BaseView v) {
                    finish();
                }
            });
        }
    }

    public void showNavBarLeftButton(int ResId, BaseView.ClickListener listener) {
        if (isLoadNavBar) {
            navTitleBar.toNavBar().setLeftIcon(ResId);
            navTitleBar.toNavBar().setLeftIconClickListener(listener);
        }
    }

    public void showNavBarRightButton(int ResId, BaseView.ClickListener listener) {
        if (isLoadNavBar) {
            navTitleBar.toNavBar().setRightIcon(ResId);
            navTitleBar.toNavBar().setRightIconClickListener(listener);
        }
    }

    /**
     * 启动活动窗体
     */
    public void startActivityAnimate(Intent intent) {
        // Uses the static type directly, so a type set with setAnimateType also applies to this
        // start and stays until restored.
        max.startActivity(intent, animateType);
    }

    /**
     * 启动活动窗体
     */
    public void startActivityAnimate(Class<?> cls) {
        max.startActivity(cls, animateType);
    }

    /**
     * 启动带结果活动窗体
     */
    public void startActivityResultAnimate(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // The animation type is passed after startActivityForResult, while startActivityAnimate
        // passes it with the start call.
        max.activityAnimateType(animateType);
    }

    /**
     * 启动带结果活动窗体
     */
    public void startActivityResultAnimate(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
        max.activityAnimateType(animateType);
    }

}
