/*
 * Bitmap helpers for shrinking an image, encoding it to JPEG bytes, and decoding from streams or
 * content Uris. compress chains these steps: it scales the image down, encodes it at falling
 * quality until it fits, then decodes the final bytes back into a Bitmap.
 */
package framework.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 缩到最长边不超过 maxSide，再降低 JPEG 质量直到不超过 maxKb
     */
    public Bitmap compress(Bitmap src, int maxSide, int maxKb, double quality) {
        int side = Math.max(src.getWidth(), src.getHeight());
        Bitmap bitmap = src;
        if (side > maxSide) {
            // Example: a 4000x3000 image with maxSide 1000 gives a scale of 0.25 and a new
            // 1000x750 bitmap; the source is not changed.
            float scale = (float) maxSide / side;
            bitmap = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), true);
        }
        // The fraction is truncated, so 85.9 becomes 85.
        int q = (int) quality;
        byte[] data = toBytes(bitmap, q);
        // Drops quality by 10 while the bytes are too large; from 85 it tries 75, 65, and so on
        // down to 5, then stops even if the image is still over maxKb.
        while (data.length > maxKb * 1024 && q > 10) {
            q -= 10;
            data = toBytes(bitmap, q);
        }
        // The result is decoded from JPEG, so compression loss is kept and any transparency is
        // gone.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    public byte[] toBytes(Bitmap bitmap) {
        return toBytes(bitmap, 100);
    }

    private byte[] toBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public Bitmap fromUri(Context context, Uri uri) {
        // try-with-resources closes the stream; a Uri that cannot be opened prints its stack trace
        // and returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
