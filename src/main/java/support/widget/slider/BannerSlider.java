/*
 * Banner of full-size image pages on a ScrollableViewPager. setImages, setImageLoader and the
 * click listener only store values; start() builds a new adapter from them. start() also schedules
 * a self-repeating runnable that advances one page every delayTime milliseconds, wrapping from the
 * last page to the first. Swiping is switched through the pager's setScrollEnable.
 */
package support.widget.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import max.main.android.widget.ScrollableViewPager;
import support.widget.slider.listener.SliderClickListener;
import support.widget.slider.loader.SliderImageLoader;

/**
 * 图片轮播：每页一张图，可左右滑动、点击，start() 后每隔 delayTime 毫秒自动翻到下一页
 */
public class BannerSlider extends FrameLayout {
    ScrollableViewPager viewPager;
    List<?> images = new ArrayList<>();
    SliderImageLoader imageLoader;
    SliderClickListener listener;
    /**
     * The interval between automatic page turns, in milliseconds.
     */
    static final int delayTime = 3000;

    final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps around: with 3 images on page 2, (2 + 1) % 3 moves to page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            // Reschedules itself even with one image or none, so the loop keeps running until its
            // callbacks are removed.
            postDelayed(this, delayTime);
        }
    };

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ScrollableViewPager(context);
        // The pager fills the whole frame.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerSlider setImages(List<?> images) {
        // New images show only after the next start(), which builds a fresh adapter.
        this.images = images;
        return this;
    }

    public BannerSlider setImageLoader(SliderImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerSlider setOnBannerListener(SliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setViewPagerIsScroll(boolean scroll) {
        // Passes the flag to the pager's setScrollEnable.
        viewPager.setScrollEnable(scroll);
    }

    /**
     * 按当前图片建页并从第一页开始轮播
     */
    public void start() {
        // Replacing the adapter rebuilds every page from the current images, loader and listener.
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
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                if (imageLoader != null) {
                    // Each element is handed to the loader as-is; with no loader set, the page
                    // stays an empty ImageView.
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                imageView.setOnClickListener(v -> {
                    // The click reports the page's position within the images list.
                    if (listener != null) listener.OnBannerClick(position);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing any pending run first keeps repeated start() calls from running two loops at
        // once.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, delayTime);
    }
}
