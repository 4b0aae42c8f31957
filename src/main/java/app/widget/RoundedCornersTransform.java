/*
 * Glide bitmap transformation that redraws each loaded bitmap into a same-sized ARGB_8888 bitmap
 * with corners rounded to a fixed radius. The requested output size is ignored. The disk cache
 * key, equals and hashCode all depend only on a fixed string and the radius, so Glide treats two
 * instances with equal radii as the same transformation and shares their cached results.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import framework.core.ActivityContext;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    private static final byte[] CACHE_KEY;
    private float radius = 0.0f;

    static {
        // Fixed bytes fed to the disk cache key, followed by the radius.
        CACHE_KEY = ("com.bumptech.glideGlideRoundedCornersTransform.1").getBytes(Key.CHARSET);
    }

    public RoundedCornersTransform(Context context, int radius) {
        this.radius = radius;
        // The returned ActivityContext is discarded; the context serves only for this call.
        ActivityContext.instence(context);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Tries to reuse a pooled bitmap of matching size before allocating a new one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The drawing rect equals the source size, so CLAMP maps source pixels one to one and
        // never needs to tile.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A radius of 0 draws the source with square corners; larger radii clip the corners to
        // transparency.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), this.radius, this.radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so a 300x200 input stays 300x200.
        return roundCorners(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        // The radius goes in as 4 big-endian float bytes, so a radius of 8 and one of 12 give
        // different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the float radii with ==, matching the radius bits that hashCode and the cache
        // key use.
        return obj instanceof RoundedCornersTransform && ((RoundedCornersTransform) obj).radius == radius;
    }

    @Override
    public int hashCode() {
        // Hashes the same string as CACHE_KEY with the radius, matching equals.
        return ("com.bumptech.glideGlideRoundedCornersTransform.1").hashCode() + Float.floatToIntBits(radius);
    }
}
