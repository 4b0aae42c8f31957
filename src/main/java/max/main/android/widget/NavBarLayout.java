/*
 * Builds a navigation bar from an overridable layout resource and offers setters for its title,
 * left and right icons, right text and background. initViews inflates the layout and finds each
 * part once in the constructor, and every setter relies on those lookups. Background calls go to
 * the toolbar, and the status-bar padding methods resize the toolbar's container.
 */
package max.main.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import framework.core.BaseView;
import framework.core.Dimens;
import framework.core.Ids;
import framework.core.Layouts;

public class NavBarLayout extends LinearLayout {
    BaseView rootElement, leftIconContainer, leftIcon, titleView, rightIconContainer, rightIcon, rightTextView, toolbarElement, shadowView, toolbarContainer, backgroundImage;

    public NavBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Undoes applyStatusBarPadding: it removes the top padding and sets the container back to the
     * plain nav height.
     */
    public void resetPadding() {
        toolbarElement.toView().setPadding(0, 0, 0, 0);
        toolbarContainer.height(rootElement.dimenResId(Dimens.nav_height));
    }

    void initViews(Context context) {
        rootElement = new BaseView(this);
        rootElement.layoutInflateResId(getLayout(), rootElement);
        leftIconContainer = rootElement.find(Ids.rl_icon_left);
        leftIcon = rootElement.find(Ids.iv_icon_left);
        titleView = rootElement.find(Ids.tv_title);
        rightIconContainer = rootElement.find(Ids.rl_icon_right);
        rightIcon = rootElement.find(Ids.iv_icon_right);
        rightTextView = rootElement.find(Ids.tv_text_right);
        toolbarElement = rootElement.find(Ids.toolbar);
        shadowView = rootElement.find(Ids.view_shadow);
        toolbarContainer = rootElement.find(Ids.rl_toolbar);
        backgroundImage = rootElement.find(Ids.iv_background);
    }

    public void showShadow() {
        shadowView.visible(View.VISIBLE);
    }

    /**
     * Pushes the toolbar content below the status bar by the status bar's height and grows the
     * container by the same amount. With a nav height of 48 and a status height of 24, the
     * container becomes 72.
     */
    public void applyStatusBarPadding() {
        toolbarElement.toView().setPadding(0, rootElement.statusHeight(), 0, 0);
        toolbarContainer.height(rootElement.dimenResId(Dimens.nav_height) + rootElement.statusHeight());
    }

    public BaseView getBackgroundImageElement() {
        return backgroundImage;
    }

    /**
     * Called from the constructor through initViews, so an override must not depend on subclass
     * fields, which are not set yet then.
     */
    protected int getLayout() {
        return Layouts.widget_nav_bar;
    }

    public Toolbar getToolBar() {
        return toolbarElement.toToolbar();
    }

    /**
     * The three background overrides paint the toolbar; the layout's own background is left
     * unchanged.
     */
    @Override
    public void setBackground(Drawable background) {
        getToolBar().setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        getToolBar().setBackgroundColor(color);
    }

    public void setBackgroundImageResource(int resources) {
        backgroundImage.image(resources);
        // The toolbar is made transparent so the image behind it shows through.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setBackgroundResource(int resource) {
        getToolBar().setBackgroundResource(resource);
    }

    /**
     * Unlike the bitmap and drawable variants, this one shows the container even for resource 0.
     */
    public void setLeftIcon(int resource) {
        leftIconContainer.visible(View.VISIBLE);
        leftIcon.image(resource);
    }

    /**
     * Null hides the whole container; a non-null bitmap shows it again.
     */
    public void setLeftIconBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            leftIconContainer.visible(View.GONE);
        } else {
            leftIconContainer.visible(View.VISIBLE);
            leftIcon.image(bitmap);
        }
    }

    /**
     * The listener is set on the icon, not on its container, so only the icon area responds.
     */
    public void setLeftIconClickListener(BaseView.ClickListener listener) {
        leftIcon.click(listener);
    }

    public void setLeftIconDrawable(Drawable drawable) {
        if (drawable == null) {
            leftIconContainer.visible(View.GONE);
        } else {
            leftIconContainer.visible(View.VISIBLE);
            leftIcon.image(drawable);
        }
    }

    /**
     * Resource 0 counts as no icon and hides the container.
     */
    public void setRightIcon(int resource) {
        if (resource == 0) {
            rightIconContainer.visible(View.GONE);
        } else {
            rightIconContainer.visible(View.VISIBLE);
            rightIcon.image(resource);
        }
    }

    public void setRightIconBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            rightIconContainer.visible(View.GONE);
        } else {
            rightIconContainer.visible(View.VISIBLE);
            rightIcon.image(bitmap);
        }
    }

    public void setRightIconClickListener(BaseView.ClickListener listener) {
        rightIcon.click(listener);
    }

    public void setRightIconDrawable(Drawable drawable) {
        if (drawable == null) {
            rightIconContainer.visible(View.GONE);
        } else {
            rightIconContainer.visible(View.VISIBLE);
            rightIcon.image(drawable);
        }
    }

    /**
     * Non-empty text makes the view visible, but empty text never hides it; the text is set in
     * both cases.
     */
    public void setRightText(String text) {
        if (rootElement.util().string().isNotEmpty(text)) {
            rightTextView.visible(View.VISIBLE);
        }
        rightTextView.text(text);
    }

    public void setRightTextClickListener(BaseView.ClickListener listener) {
        rightTextView.click(listener);
    }

    public void setRightTextColor(int color) {
        rightTextView.textColor(color);
    }

    public void setRightTextColorRes(int res) {
        rightTextView.textColorResId(res);
    }

    /**
     * Same rule as setRightText: non-empty text shows the title, and this method never hides it.
     */
    public void setTitle(String title) {
        if (rootElement.util().string().isNotEmpty(title)) {
            titleView.visible(View.VISIBLE);
        }
        titleView.text(title);
    }

    public void setTitleColor(int color) {
        titleView.textColor(color);
    }

    public void setTitleColorRes(int res) {
        titleView.textColorResId(res);
    }
}
