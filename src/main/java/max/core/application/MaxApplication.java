/*
 * Application entry point. When the platform creates the app, it sets Globals.context to an
 * ActivityContext built on this application; binder is created when the class loads.
 */
package max.core.application;

import android.app.Application;

import app.BinderSupport;
import framework.core.ActivityContext;
import framework.core.global.Globals;

/**
 * 框架的 Application，启动时设置全局上下文
 */
public class MaxApplication extends Application {
    public static final BinderSupport binder = new BinderSupport();

    @Override
    public void onCreate() {
        super.onCreate();
        Globals.context = new ActivityContext(this);
    }
}
