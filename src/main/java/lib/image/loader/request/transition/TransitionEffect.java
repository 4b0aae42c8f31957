package lib.image.loader.request.transition;

import com.bumptech.glide.request.transition.Transition;

/**
 * 图片显示时的过渡效果
 */
public interface TransitionEffect<R> extends Transition<R> {
}
