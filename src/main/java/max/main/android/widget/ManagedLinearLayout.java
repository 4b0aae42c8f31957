/*
 * Base for linear layouts that build themselves. Every constructor runs initManager, which wraps
 * the view in a BaseView and inflates the resource returned by onLayout into it unless that is 0.
 * It then binds the view through its ActivityContext and calls onInit.
 */
package max.main.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import framework.core.ActivityContext;
import framework.core.BaseView;

public abstract class ManagedLinearLayout extends LinearLayout {
    protected ActivityContext max;
    protected BaseView element_this;

    public ManagedLinearLayout(Context context) {
        super(context);
        initManager(context);
    }

    public ManagedLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initManager(context);
    }

    public ManagedLinearLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initManager(context);
    }

    /**
     * Runs inside the superclass constructor, so subclass field initializers have not run yet when
     * onLayout and onInit are called.
     */
    void initManager(Context context) {
        max = new ActivityContext(context);
        element_this = new BaseView(this);
        int id = onLayout();
        if (id != 0) {
            max.layoutInflateResId(id, element_this);
        }
        max.binder(this);
        onInit();
    }

    public abstract int onLayout();

    public abstract void onInit();
}
