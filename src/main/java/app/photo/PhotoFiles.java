package app.photo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import d.f.i.c.j;

import java.io.File;

public final class PhotoFiles extends PhotoLibrary {

    /**
     * Returns null when the image is not cached, so callers must check.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if(!isImageCached(context,uri))
            return null;
        d.f.i.m.b_2 imageRequest = d.f.i.m.b_2.a(uri);
        d.f.b.a.d_2 cacheKey  = j.a().c(imageRequest, context);
        d.f.a.b_2 resource = (d.f.a.b_2) d.f.i.e.j.n().g().c(cacheKey);
        return resource.b();
    }

    public static void removeCachedImage(String url){
        // Null and empty urls are ignored.
        if (url != null && !TextUtils.isEmpty(url)) {
            d.f.i.e.g_2 imagePipeline = d.f.f.b.a.c_2.a();
            Uri uri = Uri.parse(url);
            // Eviction runs only when the check on the same uri returns true.
            if (imagePipeline.b(uri)) {
                imagePipeline.a(uri);
            }
        }
    }

    public static boolean isImageCached(Context context, Uri uri) {
        d.f.d.c_2<Boolean> ds = d.f.f.b.a.c_2.a().c(uri);
        // A null data source counts as not cached.
        if (ds == null)
            return false;
        d.f.i.m.b_2 imageRequest = d.f.i.m.b_2.a(uri);
        d.f.b.a.d_2 cacheKey = j.a().c(imageRequest, context);
        // Returns false unless both the cache lookup and the data source result are non-null.
        if(d.f.i.e.j.n().g().c(cacheKey) != null && ds.b() != null)
            return ds.b().booleanValue();
        return false;
    }
}
