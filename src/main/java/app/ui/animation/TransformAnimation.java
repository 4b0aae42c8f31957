/*
 * Applies alpha, scale, rotation and translation to a View by installing a zero-length, fill-after
 * Animation whose applyTransformation rebuilds the matrix from stored properties. attach keeps one
 * instance per view in a weak cache. When a property changes, the old on-screen bounds are
 * captured first, then the value is updated. The parent is then invalidated over the union of old
 * and new bounds, so both regions get redrawn.
 */
package app.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 变换动画
 */

public final class TransformAnimation extends Animation {
    static {
        Integer.valueOf(Build.VERSION.SDK).intValue();
    }

    // 动画目标View
    private final WeakReference<View> target;
    /**
     * Weak keys let a discarded View drop out of the cache; each value references its view only
     * weakly, so it does not keep the key alive.
     */
    private final static WeakHashMap<View, TransformAnimation> cache = new WeakHashMap<>();

    private final Camera camera = new Camera();

    // 视图透明度
    private float alpha = 1.0f;
    // x轴缩放
    private float scaleX = 1.0f;
    // y轴缩放
    private float scaleY = 1.0f;

    // 平移动画x位移
    private float translationX;

    // 平移动画y位移
    private float translationY;
    // 旋转x
    private float rotationX;

    // 旋转y
    private float rotationY;

    // 旋转z
    private float rotationZ;

    // 旋转定位支点x位置
    private float pivotX;

    // 旋转定位支点y位置
    private float pivotY;

    // 是否使用旋转定位
    private boolean usePivot;

    // 动画目标view布局位置
    private final RectF bounds = new RectF();
    private final RectF tempBounds = new RectF();
    private final Matrix matrix = new Matrix();

    /**
     * Zero duration with fill-after keeps the transformation applied for good instead of animating
     * over time.
     */
    private TransformAnimation(final View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        target = new WeakReference<>(view);
    }

    public static TransformAnimation attach(final View view) {
        TransformAnimation animation = cache.get(view);
        // A cached instance is reused only while it is still the view's current animation; if
        // something replaced it, a new one is created and installed.
        if (animation == null || animation != view.getAnimation()) {
            animation = new TransformAnimation(view);
            cache.put(view, animation);
        }
        return animation;
    }

    private void invalidateParent() {
        final View view = target.get();
        if (view != null && view.getParent() != null) {
            final RectF temp = tempBounds;
            computeBounds(temp, view);
            temp.union(bounds);
            ((View) view.getParent())
                    .invalidate((int) Math.floor(temp.left), (int) Math.floor(temp.top),
                            (int) Math.ceil(temp.right), (int) Math.ceil(temp.bottom));
        }
    }

    private void applyTransform(final Matrix matrix, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        // Without an explicit pivot the view's centre is used, so a 200 by 100 view pivots at 100,
        // 50.
        final float px = usePivot ? pivotX : w / 2.0f;
        final float py = usePivot ? pivotY : h / 2.0f;

        final float ax = rotationX;
        final float ay = rotationY;
        final float az = rotationZ;

        if (ax != 0.0f || ay != 0.0f || az != 0.0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(ax);
            camera.rotateY(ay);
            camera.rotateZ(-az);
            camera.getMatrix(matrix);
            camera.restore();
            // The camera rotates about the origin, so shifting by minus the pivot before and plus
            // the pivot after makes the rotation turn about px, py.
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        final float cx = scaleX;
        final float cy = scaleY;
        if (cx != 1.0f || cy != 1.0f) {
            matrix.postScale(cx, cy);
            // Scaling about the origin pushes the view right and down, and this shift pulls it
            // back so the pivot stays fixed. With w 200, px 100 and scale 2, the shift is
            // -(0.5)(400-200) = -100, so x 100 scales to 200 and returns to 100.
            matrix.postTranslate(-(px / w) * (w * cx - w), -(py / h) * (h * cy - h));
        }

        matrix.postTranslate(translationX, translationY);
    }

    private void computeBounds(final RectF bounds, final View view) {
        bounds.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        final Matrix matrix = this.matrix;
        matrix.reset();
        applyTransform(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());

        // Orders the edges so that left is at most right and top at most bottom before the
        // rectangle is used for union and invalidation.
        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }

    }

    private void updateBounds() {
        final View view = target.get();
        if (view != null) {
            computeBounds(bounds, view);
        }
    }

    /**
     * Old bounds are saved before the new value is stored so invalidateParent can cover both
     * positions; an unchanged value skips the redraw.
     */
    public void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            updateBounds();
            this.translationY = translationY;
            invalidateParent();
        }
    }

    @Override
    protected void applyTransformation(final float interpolatedTime,
                                       final Transformation transformation) {
        // Writes the alpha and the combined matrix into the framework's Transformation, and does
        // nothing once the view has been collected.
        final View view = target.get();
        if (view != null) {
            transformation.setAlpha(alpha);
            final Matrix matrix = transformation.getMatrix();
            applyTransform(matrix, view);
        }
    }
}
