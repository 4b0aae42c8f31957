/*
 * Keeps one application Context and one color resource id. Both are set only by the three-argument
 * initialize, which also starts Fresco with ImageConfigs. The shorter overloads fill in
 * holo_red_light and a null cache directory name. Once appContext is set, later initialize calls
 * return without doing anything.
 */
package app.photo;

import android.content.Context;

import app.photo.image.config.ImageConfigs;

public class PhotoLibrary {

    private static int colorRes;
    private static Context appContext;

    /**
     * getAppContext and getThemeColor do not call this check themselves.
     */
    public static void ensureInitialized() {
        if (appContext == null)
            throw new NullPointerException("photoLibrary was not initialized,please init in your Application");
    }


    public static void initialize(Context context){
        initialize(context,android.R.color.holo_red_light);
    }
    /**
     * init cache
     */
    public static void initialize(Context context,int color) {
        initialize(context,color, null);
    }

    /**
     * init cache,before used,must call the method
     */
    public static void initialize(Context context,int colorRes, String cacheDirName) {
        // A repeated call is ignored even if it passes a different color; cacheDirName is not read
        // here.
        if( appContext != null ) return;
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, ImageConfigs.getConfig(context));
        PhotoLibrary.colorRes = colorRes;
        // The application context is stored rather than the one passed in. It is assigned last, so
        // if Fresco setup throws, the library still counts as uninitialized.
        PhotoLibrary.appContext = context.getApplicationContext();
    }

    public static Context getAppContext(){
        return PhotoLibrary.appContext;
    }

    public static int getThemeColor(){
        // Resolves the stored id on each call; before initialize, appContext is null and this line
        // throws.
        return PhotoLibrary.appContext.getResources().getColor(colorRes);
    }
}
