/*
 * Builds Glide cross-fade options in chained calls. Each call replaces the public options field,
 * which LoadRequest.transition reads.
 */
package lib.image.loader.load.result.drawable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 图片显示时的淡入效果
 */
public class DrawableTransitions {
    public DrawableTransitionOptions options = new DrawableTransitionOptions();

    public DrawableTransitions withDefaultDuration() {
        options = options.crossFade();
        return this;
    }

    public DrawableTransitions withDuration(int duration) {
        options = options.crossFade(duration);
        return this;
    }
}
