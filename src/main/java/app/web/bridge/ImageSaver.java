/*
 * Uploads a bitmap to the server's file-upload URL and reports back through a ResultCallback.
 * uploadImage hands an Encoder task to the client's thread runner; run produces the compressed
 * image, and onFinish receives it as data, encodes it as a base64 JPEG data URI and posts it. The
 * nested UploadCallback then turns the HTTP outcome into either an empty result or a parsed
 * UrlConfig for the original caller.
 */
package app.web.bridge;

import android.graphics.Bitmap;

import com.bradevia.shuxue.app.ApiUrls;

import app.model.content.UrlConfig;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;
import app.net.request2.FileUploadModel;

import framework.core.ActivityContext;
import framework.core.task.TaskRunner;
import app.ui.HttpClient;

public class ImageSaver extends BaseApi {
    public ImageSaver(ActivityContext client) {
        super(client);
    }

    public static ImageSaver create(ActivityContext client) {
        return new ImageSaver(client);
    }


    public void uploadImage(Bitmap bitmap, final ResultCallback callback) {
        // The upload URL is read once, when the call is made, and travels with the task.
        final String url = ApiUrls.uploadFileUrl;
        // Encoder is given this saver explicitly and reaches the client, postRaw and the delivery
        // helpers through it.
        client.util().thread().execute(new Encoder(this, bitmap, url, callback));
    }


    // compresses the bitmap in the background, then uploads it as a base64 jpeg
    class Encoder implements TaskRunner.Task {
        final Bitmap bitmap;
        final String uploadUrl;
        final ResultCallback callback;
        final ImageSaver saver;

        Encoder(ImageSaver saver, Bitmap bitmap, String uploadUrl, ResultCallback callback) {
            this.saver = saver;
            this.bitmap = bitmap;
            this.uploadUrl = uploadUrl;
            this.callback = callback;
        }

        @Override
        public void onFinish(Object data) {
            // The runner passes back whatever run returned, so this cast holds only while run
            // returns a Bitmap.
            Bitmap img = (Bitmap) data;
            FileUploadModel mUploadModel = new FileUploadModel(saver.client);
            // The compressed bitmap is turned into bytes, base64-encoded and given a
            // "data:image/jpeg;base64," prefix, and the whole data URI is sent as the model's file
            // field.
            mUploadModel.setFile("data:image/jpeg;base64," + saver.client.util().base64().encode(saver.client.util().bitmap().toBytes(img)));
            saver.postRaw(uploadUrl, mUploadModel.toParams(), new UploadCallback(this));
        }

        @Override
        public Object run() {
            // The returned compressed bitmap becomes the data argument of onFinish.
            return saver.client.util().image().compress(bitmap, 1080, 100, 80.0);
        }

        class UploadCallback implements HttpClient.HttpCallback {
            final Encoder encoder;

            UploadCallback(Encoder encoder) {
                this.encoder = encoder;
            }

            @Override
            public void onFailure(HttpClient.HttpResult result) {
                // A failed upload reaches the caller as an empty result, with no message from the
                // HTTP result.
                encoder.saver.deliverEmpty(encoder.callback);
            }

            @Override
            public void onSuccess(HttpClient.HttpResult result) {
                // On success the response body is parsed into a UrlConfig and handed to the
                // caller.
                encoder.saver.deliverTypedResponse(encoder.callback, UrlConfig.class, result);
            }
        }
    }
}
