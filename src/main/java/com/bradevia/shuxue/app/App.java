/*
 * Application class that sets up shared libraries at process start and hands out one lazily
 * created AppComponent per App. onCreate calls super first, registers Element as the binder's
 * element class, turns framework debug off, then sets up photos, ValueUtils, Realm and the
 * downloader.
 */
package com.bradevia.shuxue.app;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import lib.component.core.AppComponent;
import app.photo.PhotoLibrary;
import lib.value.core.ValueUtils;

import max.core.application.MaxApplication;

public class App extends MaxApplication{
    private AppComponent component;
    /**
     * 创建组件类
     */
    private AppComponent createComponent(){
        return new AppComponent(this);
    }

    /**
     * 获取组件类
     */
    public static AppComponent getComponent(Context context){
        // Assumes the application context is this App; the component is built on the first request
        // and then cached.
        App app=  ((App)context.getApplicationContext());
        AppComponent component=  app.component;
        if(component==null){
            component=app.createComponent();
            app.component=component;
        }
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //注册自定义的元素类
        MaxApplication.binder.setBinderElementClass(Element.class);

        //框架初始化设置
        ApiUrls.initLibs();

        //照片浏览器初始化
        PhotoLibrary.initialize(this);

        //ValueUtils 库的初始化，注册App的Context
        ValueUtils.init(this);

        //Realm 数据库配置
        Realm.init(this);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // When the schema changes, the local Realm file is deleted instead of migrated, so stored
        // data is lost on such upgrades.
        builder.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(builder.build());

        //文件下载器初始化
        FileDownloader.setup(this);
    }

}
