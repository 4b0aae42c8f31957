package support.widget.slider.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 把轮播的一项（path 为 setImages 列表里的元素）显示到 imageView
 */
public interface SliderImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
