/*
 * Each call wraps a fresh Glide request manager for the context in a new LoadManager, so options
 * set on one manager never reach another.
 */
package lib.image.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口，基于 Glide
 */
public class ImageLoading {

    public static LoadManager with(Context context) {
        return new LoadManager(Glide.with(context));
    }
}
