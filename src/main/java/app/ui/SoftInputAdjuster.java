/*
 * Keeps a view's layout height equal to the bottom of the window's visible display frame,
 * rechecked on every global layout pass of the view tree.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftInputAdjuster {
    private View target;
    private ViewGroup.LayoutParams params;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int lastHeight;

    private SoftInputAdjuster(View target) {
        this.target = target;
        this.target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
        this.params = target.getLayoutParams();
    }

    private int visibleBottom() {
        Rect rect = new Rect();
        target.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    public static void attach(View target) {
        // The listener holds the instance, so nothing is returned or kept, and it is never
        // detached.
        new SoftInputAdjuster(target);
    }

    // Fits the view's height to the visible window area, e.g. when the soft keyboard opens or closes.
    private void adjustHeight() {
        int currentHeight = visibleBottom();
        // Skipping unchanged values stops requestLayout() from starting layout passes that would
        // call this again without end.
        if (currentHeight != lastHeight) {
            params.height = currentHeight;
            target.requestLayout();

            lastHeight = currentHeight;
        }
    }
}
