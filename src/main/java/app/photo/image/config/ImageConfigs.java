package app.photo.image.config;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Image pipeline configuration used when the photo library initializes.
 */
public class ImageConfigs {

    public static ImagePipelineConfig getConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context).build();
    }
}
