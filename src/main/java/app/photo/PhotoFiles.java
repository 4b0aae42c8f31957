/*
 * Works with Fresco's caches by Uri. isImageCached needs two things to report a hit: a finished
 * true result from the pipeline's disk-cache query, and an entry under the encoded cache key in
 * the main file cache. getFileFromUri runs that check before it fetches the backing File.
 * removeCachedImage only touches the in-memory bitmap cache, so any disk copy stays. Fresco must
 * already be set up, which PhotoLibrary.initialize does.
 */
package app.photo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

import java.io.File;

public final class PhotoFiles extends PhotoLibrary {

    public static File getFileFromUri(Context context, Uri uri) {
        // Callers must handle null, which is returned whenever isImageCached says the image is not
        // on disk.
        if(!isImageCached(context,uri))
            return null;
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        // This key is built the same way as in isImageCached, so both methods look up the same
        // entry.
        com.facebook.cache.common.CacheKey cacheKey  = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
        // The main file cache's resource is cast to FileBinaryResource to reach the File behind
        // it.
        com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        return resource.getFile();
    }

    public static void removeCachedImage(String url){
        // A null or empty url does nothing, and a url whose bitmap is not in memory is left alone.
        if (url != null && !TextUtils.isEmpty(url)) {
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            Uri uri = Uri.parse(url);
            if (imagePipeline.isInBitmapMemoryCache(uri)) {
                imagePipeline.evictFromMemoryCache(uri);
            }
        }
    }

    public static boolean isImageCached(Context context, Uri uri) {
        // isInDiskCache answers through a DataSource, and getResult stays null until that query
        // finishes, so a pending query counts as not cached.
        com.facebook.datasource.DataSource<Boolean> ds = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCache(uri);
        if (ds == null)
            return false;
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
        com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, context);
        // Gives true only when the key is found in the main file cache and the finished query also
        // reports true; any other case falls through to false.
        if(com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey) != null && ds.getResult() != null)
            return ds.getResult().booleanValue();
        return false;
    }
}
