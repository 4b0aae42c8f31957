/*
 * Drives a ProgressBar shown by a BaseView on a 0 to 100 scale, either jumping to a value or
 * animating to it over 500 ms. Both animating methods share one ValueAnimator field and cancel the
 * running one first, so only the latest animation updates the bar.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import framework.core.BaseView;

public class ProgressController {
    BaseView view;
    ValueAnimator animator;

    ProgressController(BaseView view) {
        this.view = view;
        // On creation the bar gets a range of 0 to 100 and is reset to no progress.
        this.view.toView(ProgressBar.class).setMax(100);
        this.view.toView(ProgressBar.class).setProgress(0);
    }

    public static ProgressController create( BaseView view) {
        return new ProgressController(view);
    }

    public void animateTo(int from, int to) {
        // Only the start value is clamped into 0..100.
        if (from < 0) {
            from = 0;
        }
        if (from > 100) {
            from = 100;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the text round trip yields the same int.
                int v = Integer.parseInt(animation.getAnimatedValue().toString());
                view.toView(ProgressBar.class).setProgress(v);
            }
        });
        animator.start();
    }

    public void setProgress(int progress, boolean isAnim) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }

        if (!isAnim) {
            view.toView(ProgressBar.class).setProgress(progress);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            // The animation starts from the bar's current progress: with the bar at 40,
            // setProgress(150, true) is clamped to 100 and animates from 40 to 100.
            animator = ValueAnimator.ofInt(view.toView(ProgressBar.class).getProgress(), progress);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = Integer.parseInt(animation.getAnimatedValue().toString());
                    view.toView(ProgressBar.class).setProgress(v);
                }
            });
            animator.start();
        }
    }
}
