/*
 * Collects image-loading settings for one URL. Setters record flags, resource ids, a size and a
 * fade, and getters pass them to whatever loader reads this object. Fields that are never set keep
 * Java defaults, so a loader sees false, 0 for a resource and null for the size or listener.
 */
package framework.core.image;

import android.graphics.drawable.Drawable;

/**
 * 图片加载参数，资源id为0表示未设置
 */
public class ImageOptions {
    String url;
    boolean circle, crop, fade;
    int placeholder, error, fallback, radius, fadeDuration;
    ImageSize size;
    LoadListener listener;

    public ImageOptions(String url) {
        this.url = url;
    }

    public void circle(boolean circle) {
        this.circle = circle;
    }

    public void crop(boolean crop) {
        this.crop = crop;
    }

    public void placeholder(int resId) {
        placeholder = resId;
    }

    public void errorImage(int resId) {
        error = resId;
    }

    //正方形尺寸
    public void size(int px) {
        // Stores a px-by-px size; each call replaces the previous ImageSize.
        size = new ImageSize(px, px);
    }

    //开启渐显，时长为0时用默认时长
    public void animationDuration(int ms) {
        // Of the methods here, only this one turns fade on, and none turns it off again.
        fade = true;
        fadeDuration = ms;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isFade() {
        return fade;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getFallback() {
        return fallback;
    }

    public int getRadius() {
        return radius;
    }

    public ImageSize getSize() {
        return size;
    }

    public LoadListener getListener() {
        return listener;
    }

    public interface LoadListener {
        void onLoaded(Drawable drawable);
    }
}
