/*
 * Glide target that shows a drawable in an ImageView. Glide's ready callback is funnelled through
 * onReady, so subclasses receive a TransitionEffect instead of Glide's Transition.
 */
package lib.image.loader.request.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.image.loader.request.transition.TransitionEffect;

/**
 * 把图片显示到 ImageView；覆盖 onReady 可在图片就绪时做别的事
 */
public class DrawableViewTarget extends DrawableImageViewTarget {

    public DrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The method reference adapts Glide's transition to TransitionEffect; a null transition
        // stays null.
        onReady(resource, transition == null ? null : transition::transition);
    }

    public void onReady(Drawable drawable, TransitionEffect<? super Drawable> transition) {
        // The default hands back to the Glide base target, which sets the drawable on the view and
        // runs the transition.
        super.onResourceReady(drawable, transition);
    }
}
