/*
 * Runs once per process when the application starts and sets up the shared singletons that later
 * code uses. The HTTP helper is bound to the application context and its cookies are cleared, the
 * loader layer is initialised, and Universal Image Loader gets a last-in-first-out task queue, 12%
 * of available memory for its cache and a 10 MB disk cache with MD5-named files.
 */
package com.norralin.wowpower;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.httphelper.HttpConnectionManager;
import com.wowpower.tools.util.LogManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // The framework requires the super call before any other setup.
        super.onCreate();
        
        LogManager.LOGGING_LEVEL = 5;
        
        //网络工具类
        HttpConnectionManager.bindApplicationContext(this);
        HttpConnectionManager.setUseConcatURLModeWhenCMWap(true);
        HttpConnectionManager.removeAllCookies(new String[]{"http://www.sample-host.example/"});
        //初始化 loader 部分
        BaseNetController.init(getApplicationContext(), null);
        
        //初始化ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
            .threadPriority(Thread.NORM_PRIORITY - 2)  
            .tasksProcessingOrder(QueueProcessingType.LIFO) //后进先出
            .memoryCacheSizePercentage(12)// 缓存用的可用内存
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())  
            .diskCacheSize(10 * 1024 * 1024) // 10MB 
        .build(); 
        // Universal Image Loader throws if an image is displayed before init, so this must run
        // before any screen loads an image.
        ImageLoader.getInstance().init(config);
    }
}
