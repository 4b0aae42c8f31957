/*
 * Wraps a Glide request builder so callers can add a cross-fade or LoadOptions. into then starts
 * the load, targeting either a plain ImageView or a DrawableViewTarget.
 */
package lib.image.loader;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.target.Target;

import lib.image.loader.load.result.drawable.DrawableTransitions;
import lib.image.loader.request.LoadOptions;
import lib.image.loader.request.target.DrawableViewTarget;

/**
 * 一个加载请求，设置后 into 开始加载
 */
@SuppressWarnings("unchecked")
public class LoadRequest<T> {
    RequestBuilder<T> builder;

    LoadRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public LoadRequest<T> transition(DrawableTransitions transitions) {
        // Glide's builder methods return a builder, so the field is reassigned. The raw-type casts
        // let drawable transition options fit a request of any T.
        builder = builder.transition((TransitionOptions<?, ? super T>) (TransitionOptions) transitions.options);
        return this;
    }

    public LoadRequest<T> apply(LoadOptions options) {
        builder = builder.apply(options.options);
        return this;
    }

    public void into(ImageView imageView) {
        builder.into(imageView);
    }

    public void into(DrawableViewTarget target) {
        // The raw cast lets the drawable target accept a request of type T. LoadManager only
        // creates Drawable requests.
        builder.into((Target<T>) (Target) target);
    }
}
