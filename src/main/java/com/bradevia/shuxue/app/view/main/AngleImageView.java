/*
 * Paints a solid color over the corners that lie outside a rounded rectangle and sets the result
 * as the view's image, so the view appears rounded against a background of that color. Color and
 * radius come from the angle_color and angle_radius XML attributes or from the public
 * initRoundAngle overloads. Every path ends in the five-argument overload, which waits for the
 * first global layout so the measured size is known, builds the bitmap through the task runner,
 * and applies it in onFinish. Nothing happens below API 26 (O), where clipOutPath is unavailable.
 */
package com.bradevia.shuxue.app.view.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import com.bradevia.shuxue.R;

import framework.core.Styleable;

import framework.core.ActivityContext;

import framework.core.task.TaskRunner;

public class AngleImageView extends AppCompatImageView {

    /**
     * Created in init; supplies styled attributes, the task runner and the Resources for the
     * BitmapDrawable.
     */
    ActivityContext max;

    public AngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Uniform-radius form; returns null below API 26 or when height, width or radius is not
     * positive, for example on an unmeasured view of height 0.
     */
    Bitmap createAngleImage(int height, int width, int color, int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && height > 0 && width > 0 && radius > 0)
            return createAngleImage(height, width, color, radius, radius, radius, radius);
        return null;
    }

    // Fills everything outside the rounded rectangle with the given color
    @TargetApi(Build.VERSION_CODES.O)
    Bitmap createAngleImage(int height, int width, int color, int left_top_radius, int right_top_radius, int right_bottom_radius, int left_bottom_radius) {
        // Only the top-left radius is checked, so the other corners may be 0 and stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && height > 0 && width > 0 && left_top_radius > 0) {
            // The height comes first, as initRoundAngle passes the measured height and then the
            // measured width, so a 300x200 view gets a 300x200 bitmap.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(10);
            paint.setStyle(Paint.Style.FILL);

            Path path = new Path();
            // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so each corner gets a circular arc.
            path.addRoundRect(0, 0, width, height, new float[]{left_top_radius, left_top_radius, right_top_radius, right_top_radius, right_bottom_radius, right_bottom_radius, left_bottom_radius, left_bottom_radius}, Path.Direction.CW);
            // Clipping out the rounded shape means the following drawRect colors only the four
            // corner regions, and the inside of the bitmap is not drawn.
            canvas.clipOutPath(path);
            canvas.drawRect(new Rect(0, 0, width, height), paint);
            canvas.save();

            return output;
        }
        return null;
    }

    /**
     * Last background color; the four-radius initRoundAngle reuses it, and it stays 0 when no
     * attribute or color was given.
     */
    int mColor;
    /**
     * Uniform radius in pixels; only a positive value makes init and the no-argument
     * initRoundAngle apply rounding.
     */
    int mRadius;

    void init(Context context, AttributeSet attrs) {
        max = new ActivityContext(context);
        if (attrs != null) {
            TypedArray mTypedArray = max.obtainStyledAttr(attrs, Styleable.AngleImageView);
            if (mTypedArray != null) {
                int color = mTypedArray.getColor(R.styleable.AngleImageView_angle_color, 0);
                // getDimensionPixelOffset turns a dimension such as dp into whole pixels by
                // truncating.
                int radius = mTypedArray.getDimensionPixelOffset(R.styleable.AngleImageView_angle_radius, 0);
                mColor = color;
                mRadius = radius;
                mTypedArray.recycle();
            }
        }
        // Rounding starts from construction only when a positive radius was set in XML.
        if (mRadius > 0)
            initRoundAngle(mColor, mRadius);
    }


    /**
     * Reapplies the stored color and radius and does nothing when no positive radius is stored.
     */
    public void initRoundAngle() {
        if (mRadius > 0)
            initRoundAngle(mColor, mRadius);
    }

    /**
     * Stores the radius so a later no-argument call can reuse it; the color is stored by the
     * five-argument overload.
     */
    public void initRoundAngle(int backgroundColor, int radius) {
        mRadius = radius;
        initRoundAngle(backgroundColor, radius, radius, radius, radius);
    }

    /**
     * Keeps the stored mColor; the first argument is the top-left radius.
     */
    public void initRoundAngle(int radius, int right_top_radius, int right_bottom_radius, int left_bottom_radius) {
        initRoundAngle(mColor, radius, right_top_radius, right_bottom_radius, left_bottom_radius);
    }

    /**
     * Each call adds another one-shot layout listener, and mColor is updated even on API levels
     * where no bitmap is built.
     */
    public void initRoundAngle(int backgroundColor, int radius, int right_top_radius, int right_bottom_radius, int left_bottom_radius) {
        mColor = backgroundColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first builds the bitmap once for this call, not on
                    // every later layout pass.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    max.util().taskRunner().execute(new TaskRunner.Task() {
                        @Override
                        public Object run() {
                            // The measured size is read when the task runs, after layout, so it
                            // reflects the real view bounds.
                            Bitmap bitmap = createAngleImage(getMeasuredHeight(), getMeasuredWidth(), backgroundColor, radius, right_top_radius, right_bottom_radius, left_bottom_radius);
                            if (bitmap != null) {
                                return new BitmapDrawable(max.getContext().getResources(), bitmap);
                            }
                            return null;
                        }

                        @Override
                        public void onFinish(Object data) {
                            // A null result, such as from a zero-sized view, leaves the current
                            // image unchanged.
                            if (data instanceof BitmapDrawable) {
                                BitmapDrawable drawable = (BitmapDrawable) data;
                                setImageDrawable(drawable);
                            }
                        }
                    });
                }
            });
    }
}
