/*
 * Picks, captures and crops photos for the activity given as context, all writing to one fixed
 * file in the host's cache directory returned by outputUri(). pick() and capture() start the
 * gallery or camera for result with request code 9162, leaving the result to the activity. crop()
 * or cropDefault() then starts UCrop on a chosen image and registers a result listener on the host
 * BaseActivity that turns the cropped file into a Bitmap for the callback.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;

import app.ui.activity.BaseActivity;
import framework.core.ActivityContext;

public class PhotoPicker {
    Context context;
    ActivityContext host;

    public PhotoPicker(Context context) {
        this.context = context;
        // The host wraps the same context and supplies the cache directory, the activity for
        // cropping and the bitmap helper.
        host = new ActivityContext(this.context);
    }

    public static PhotoPicker create(Context context) {
        return new PhotoPicker(context);
    }

    private Intent buildGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri());
        return intent;
    }

    private Intent buildCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes to the same file as outputUri(), reached through a FileProvider
        // whose authority is the package name plus ".fileprovider"; the grant flag lets the camera
        // app write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(outputUri().getPath())));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private void showInvalidToast(Context context) {
        Toast.makeText(context.getApplicationContext(), "无效的图片", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same file on every call, so each capture or crop replaces the previous one.
     */
    public Uri outputUri() {
        return Uri.fromFile(new File(host.dirCache(), "/b600db3ffd88acf2d038723ab3ab960f"));
    }

    public void pick(Activity activity) {
        startPick(activity, 9162);
    }

    public void startPick(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(
                    buildGalleryIntent(),
                    requestCode
            );
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the user sees a short toast instead of a crash.
            showInvalidToast(activity);
        }
    }

    public void crop(Uri sourceUri, UCrop.Options options, final CropCallback callback) {
        UCrop crop = UCrop.of(sourceUri, outputUri());
        // Quality 90 replaces whatever quality the caller put in options, and every crop result is
        // capped at 1080 by 1080.
        options.setCompressionQuality(90);
        crop = crop.withOptions(options);
        crop.withMaxResultSize(1080, 1080);
        crop.start(
                host.getActivity(AppCompatActivity.class)
        );

        // The listener is registered on the host activity, which must be a BaseActivity, and it
        // receives every result that activity passes to it, not only the crop.
        host.getActivity(BaseActivity.class).setActivityResultListener(new BaseActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only RESULT_OK with UCrop.REQUEST_CROP yields a bitmap; any other result or
                // request code gives the callback null, and with a null callback nothing is
                // reported.
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == UCrop.REQUEST_CROP) {
                        if (callback != null) {
                            callback.onResult(host.util().bitmaps()
                                    .fromUri(host.getContext(), UCrop.getOutput(data)));
                        }
                        return;
                    } else if (callback == null) {
                        return;
                    }
                } else if (callback == null) {
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    public void cropDefault(Uri sourceUri, CropCallback callback) {
        UCrop.Options options = new UCrop.Options();
        // One fixed 1:1 aspect ratio, JPEG output and hidden bottom controls are set before
        // delegating to crop().
        options.setAspectRatioOptions(0, new AspectRatio("ASPECT", 1, 1));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);

        this.crop(sourceUri, options, callback);
    }

    public void capture(Activity activity) {
        try {
            // Uses the same request code 9162 as pick().
            activity.startActivityForResult(
                    buildCameraIntent(activity),
                    9162
            );
        } catch (ActivityNotFoundException e) {
            showInvalidToast(activity);
        }
    }

    public interface CropCallback {
        public void onResult(Bitmap bitmap);
    }
}
