/*
 * Collects Glide request options through chained calls. LoadRequest.apply reads the public options
 * field.
 */
package lib.image.loader.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载选项：占位图、尺寸、变换、出错图
 */
public class LoadOptions {
    public RequestOptions options = new RequestOptions();
    /**
     * Holds every transformation added so far, because each transform call rebuilds the whole
     * chain from this list.
     */
    List<Transformation<Bitmap>> transforms = new ArrayList<>();

    public LoadOptions placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public LoadOptions size(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    // 多次调用时按调用顺序依次变换
    public LoadOptions transform(BitmapTransformation transformation) {
        transforms.add(transformation);
        // Wraps the full list anew each time, replacing the earlier transform. For example,
        // transform(a) followed by transform(b) leaves a single MultiTransformation of a and b.
        options = options.transform(new MultiTransformation<>(transforms));
        return this;
    }

    public LoadOptions error(int resId) {
        options = options.error(resId);
        return this;
    }

    public LoadOptions fallback(int resId) {
        options = options.fallback(resId);
        return this;
    }
}
