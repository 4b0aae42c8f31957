/*
 * Loads images from URLs into views through the ImageLoading library, each public method building
 * one request from its arguments and sending it to the view returned by toImageView(). Every
 * method first checks canLoad(), so nothing starts once the host has lost its context or its
 * activity is finishing. Each method also wraps the whole call in a catch that only prints the
 * stack trace, so failures never reach the caller. loadWithOptions reads every setting from an
 * ImageOptions object, while the other methods cover fixed mixes of placeholder, size, circle crop
 * and fade-in.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import app.widget.CircleTransform;
import app.widget.RoundedCornersTransform;
import framework.core.ActivityContext;
import framework.core.BaseView;
import framework.core.image.ImageOptions;
import framework.core.image.ImageSize;
import lib.image.loader.ImageLoading;
import lib.image.loader.LoadManager;
import lib.image.loader.LoadRequest;
import lib.image.loader.load.result.drawable.DrawableTransitions;
import lib.image.loader.request.LoadOptions;
import lib.image.loader.request.target.DrawableViewTarget;
import lib.image.loader.request.transition.TransitionEffect;

public class ImageLoader {
    /**
     * Host whose context feeds each request and whose activity state canLoad() checks; set once
     * through create().
     */
    ActivityContext host;

    private ImageLoader(ActivityContext host) {
        this.host = host;
    }

    public static ImageLoader create(ActivityContext context) {
        return new ImageLoader(context);
    }

    /**
     * True when the host has a context and either is not an activity or its activity is not
     * finishing; a non-activity host with a context always passes.
     */
    private boolean canLoad() {
        return host.getContext() != null && (!host.isActivity() || !host.getActivity().isFinishing());
    }

    public void loadWithOptions(BaseView target, final ImageOptions options) {
        try {
            if (canLoad()) {
                String url = options.getUrl();
                LoadRequest<Drawable> builder = ImageLoading.with(host.getContext()).load(url);
                if (options.isFade()) {
                    // A fade duration of zero means none was chosen, so the library default is
                    // used; a duration of 300 instead goes to withDuration(300).
                    if (options.getFadeDuration() == 0) {
                        builder.transition(new DrawableTransitions().withDefaultDuration());
                    } else {
                        builder.transition(new DrawableTransitions().withDuration(options.getFadeDuration()));
                    }
                }
                LoadOptions requestOptions = new LoadOptions();
                // Size is applied only when no positive placeholder is set: with placeholder 0 and
                // a size of 200 by 100 the request gets size(200, 100), while any placeholder
                // above 0 makes the size be ignored.
                if (options.getPlaceholder() > 0) {
                    requestOptions = requestOptions.placeholder(options.getPlaceholder());
                } else if (options.getSize() != null) {
                    requestOptions = requestOptions.size(options.getSize().getWidth(), options.getSize().getHeight());
                }
                // Circle and rounded corners are requested independently, circle first, each
                // through its own transform call; a radius of 0 or less adds no corner transform.
                if (options.isCircle()) {
                    requestOptions = requestOptions.transform(new CircleTransform());
                }
                if (options.getRadius() > 0) {
                    requestOptions = requestOptions.transform(new RoundedCornersTransform(host.getContext(), options.getRadius()));
                }
                // Error and fallback resources count as unset when 0 or negative, so a resource id
                // must be positive to take effect.
                if (options.getError() > 0) {
                    requestOptions = requestOptions.error(options.getError());
                }
                if (options.getFallback() > 0) {
                    requestOptions = requestOptions.fallback(options.getFallback());
                }
                // Options are applied to this request only, after the transition is set and before
                // into() starts the load.
                builder.apply(requestOptions);
                // The anonymous target lets the base class handle the drawable first, then passes
                // the same drawable to the caller's listener if one is set; only onReady is
                // overridden.
                builder.into(new DrawableViewTarget(target.toImageView()) {
                    @Override
                    public void onReady(Drawable drawable, TransitionEffect<? super Drawable> transition) {
                        super.onReady(drawable, transition);
                        if (options.getListener() != null) {
                            options.getListener().onLoaded(drawable);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(BaseView view, String url) {
        try {
            if (canLoad()) {
                // Plainest load, with no options and no transition.
                ImageLoading.with(host.getContext()).load(url).into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithPlaceholder(BaseView view, String url, int placeholder) {
        try {
            if (canLoad()) {
                LoadOptions requestOptions = new LoadOptions()
                        .placeholder(placeholder);
                // Unlike the apply() path used elsewhere, these options go to the manager from
                // with() before load() is called.
                LoadManager manager = ImageLoading.with(host.getContext());
                manager.applyOptions(requestOptions);
                manager.load(url)
                        .into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithPlaceholderAndCircle(BaseView view, String url, int placeholder, boolean isCircle) {
        try {
            if (canLoad()) {
                // The placeholder is passed through even when 0, unlike loadWithOptions, which
                // skips values of 0 or less; only the circle crop depends on the flag.
                LoadOptions requestOptions = new LoadOptions().placeholder(placeholder);
                if (isCircle) {
                    requestOptions = requestOptions.transform(new CircleTransform());
                }
                LoadRequest<Drawable> builder = ImageLoading.with(host.getContext()).load(url);
                builder.apply(requestOptions);
                // The fade uses the library's default duration.
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithSize(BaseView view, String url, ImageSize imageSize) {
        try {
            if (canLoad()) {
                // Width and height come straight from imageSize; a null imageSize throws inside
                // the try and is only printed.
                LoadOptions requestOptions = new LoadOptions()
                        .size(imageSize.getWidth(), imageSize.getHeight());
                LoadManager manager = ImageLoading.with(host.getContext());
                manager.applyOptions(requestOptions);
                manager.load(url)
                        .into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithSizeAndCircle(BaseView view, String url, ImageSize imageSize, boolean isCircle) {
        try {
            if (canLoad()) {
                LoadOptions requestOptions = new LoadOptions()
                        .size(imageSize.getWidth(), imageSize.getHeight());
                if (isCircle) {
                    requestOptions = requestOptions.transform(new CircleTransform());
                }
                // Manager-level size options as in loadUrlWithSize, plus an optional circle crop
                // and the default fade; loadUrlSized calls this with the flag off.
                LoadManager manager = ImageLoading.with(host.getContext());
                manager.applyOptions(requestOptions);
                LoadRequest<Drawable> builder = manager.load(url);
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlWithCircle(BaseView view, String url, boolean isCircle) {
        try {
            if (canLoad()) {
                // With isCircle false no transform is added, leaving only the default fade.
                LoadOptions requestOptions = new LoadOptions();
                if (isCircle) {
                    requestOptions = requestOptions.transform(new CircleTransform());
                }
                LoadRequest<Drawable> builder = ImageLoading.with(host.getContext()).load(url);
                builder.apply(requestOptions);
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlFadeIn(BaseView view, String url) {
        try {
            if (canLoad()) {
                LoadRequest<Drawable> builder = ImageLoading.with(host.getContext()).load(url);
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlPlaceholderOnly(BaseView view, String url, int placeholder) {
        try {
            if (canLoad()) {
                LoadRequest<Drawable> builder = ImageLoading.with(host.getContext()).load(url);
                // Placeholder applied on the request itself, with the default fade and no circle
                // option.
                builder.apply(new LoadOptions().placeholder(placeholder));
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadUrlPlaceholderFadeIn delegates here with isCircle false.
     */
    public void loadUrlPlaceholderCircle(BaseView view, String url, int placeholder, boolean isCircle) {
        try {
            if (canLoad()) {
                LoadOptions requestOptions = new LoadOptions()
                        .placeholder(placeholder);
                if (isCircle) {
                    requestOptions = requestOptions.transform(new CircleTransform());
                }
                // Options go to the manager before load(), as in loadUrlWithPlaceholder, with an
                // optional circle crop and the default fade on top.
                LoadManager manager = ImageLoading.with(host.getContext());
                manager.applyOptions(requestOptions);
                LoadRequest<Drawable> builder = manager.load(url);
                builder.transition(new DrawableTransitions().withDefaultDuration());
                builder.into(view.toImageView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrlSized(BaseView view, String url, ImageSize imageSize) {
        // Sized load with the default fade and no circle crop.
        loadUrlWithSizeAndCircle(view, url, imageSize, false);
    }

    public void loadUrlPlaceholderFadeIn(BaseView view, String url, int placeholder) {
        loadUrlPlaceholderCircle(view, url, placeholder, false);
    }
}
