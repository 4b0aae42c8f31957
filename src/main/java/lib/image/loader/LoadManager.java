/*
 * Holds a Glide request manager and optional LoadOptions. load turns a URL into a LoadRequest that
 * already has those options merged in.
 */
package lib.image.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import lib.image.loader.request.LoadOptions;

/**
 * 发起加载请求；applyOptions 设的选项用于之后从这里发起的每个请求
 */
public class LoadManager {
    RequestManager manager;
    LoadOptions options;

    LoadManager(RequestManager manager) {
        this.manager = manager;
    }

    public void applyOptions(LoadOptions options) {
        this.options = options;
    }

    public LoadRequest<Drawable> load(String url) {
        LoadRequest<Drawable> request = new LoadRequest<>(manager.load(url));
        // When no options were set, the request keeps Glide's default options.
        if (options != null) {
            request.apply(options);
        }
        return request;
    }
}
