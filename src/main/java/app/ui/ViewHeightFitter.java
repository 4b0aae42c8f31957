/*
 * Only attach can construct a fitter. The anonymous listener refers back to the fitter, and the
 * view tree observer holds that listener, which keeps the fitter alive without the caller keeping
 * a reference.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a view's height equal to the bottom of the visible window frame on every global layout pass.
 */
public class ViewHeightFitter {
    private View view;
    /**
     * Starts at 0, so the first layout pass with a non-zero bottom always writes the height.
     */
    private int lastHeight;
    private ViewGroup.LayoutParams layoutParams;

    private ViewHeightFitter(View view) {
        this.view = view;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
        // The view must already have layout params when attached, because adjustHeight writes to
        // this object.
        this.layoutParams = view.getLayoutParams();

    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    public static void attach(View view) {
        new ViewHeightFitter(view);
    }

    private void adjustHeight() {
        int visibleBottom = getVisibleBottom();
        // The height is written only when the bottom changes; requestLayout triggers another
        // layout pass, and without this check each pass would request the next one.
        if (visibleBottom != lastHeight) {
            layoutParams.height = visibleBottom;
            view.requestLayout();
            lastHeight = visibleBottom;
        }
    }
}
