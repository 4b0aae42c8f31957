/*
 * Full-screen dialog that pages through image URLs in a black ViewPager, loading each page's image
 * with ImageLoading when the pager creates that page. Its constructor is package-private, so
 * callers go through Builder. Builder collects the activity, URL list and start index, then opens
 * the dialog on the activity's UI thread.
 */
package lib.photo.viewer.preview.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import lib.image.loader.ImageLoading;

/**
 * 全屏看图：左右滑动切换，点击图片关闭
 */
public class ImagePreview extends Dialog {

    ImagePreview(Activity activity, final ArrayList<String> images, int currentIndex) {
        // The system fullscreen black theme gives the dialog the whole screen without a title bar.
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Each page gets its own ImageView and load request. No LoadOptions are applied,
                // so Glide's defaults hold.
                ImageLoading.with(container.getContext()).load(images.get(position)).into(imageView);
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page's view once the pager stops keeping it, so only pages near the
                // current one stay attached.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index refers to real pages. ViewPager clamps an index
        // outside the list to the first or last page.
        viewPager.setCurrentItem(currentIndex);
        setContentView(viewPager);
    }

    public static class Builder {
        Activity activity;
        /**
         * The list starts empty, so show() without setImages opens nothing. currentIndex defaults
         * to page 0.
         */
        ArrayList<String> images = new ArrayList<>();
        int currentIndex;
        boolean enabled = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImages(ArrayList<String> images) {
            // The list is kept by reference, and the dialog's adapter reads this same list.
            this.images = images;
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        // false 时 show() 不打开
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        // 网页接口在后台线程调用，对话框在主线程打开
        public void show() {
            // A disabled builder or an empty list returns without posting anything to the UI
            // thread.
            if (enabled && !images.isEmpty()) {
                activity.runOnUiThread(() -> new ImagePreview(activity, images, currentIndex).show());
            }
        }
    }
}
