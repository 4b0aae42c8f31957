package support.widget.slider.listener;

/**
 * 点击轮播页，position 为 setImages 列表中的下标
 */
public interface SliderClickListener {
    void OnBannerClick(int position);
}
