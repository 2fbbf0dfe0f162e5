/*
 * Application subclass that starts JPush push in debug mode, registers a crash handler and
 * publishes itself in a static field, so static code can reach a Context. getStringValue builds
 * paths under the app's internal files directory. cacheMap is an in-memory map that lasts as long
 * as the process.
 */
package com.ellator.exclusive.movie.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统启动时
 *
 */
public class MovieApplication extends Application {
    public static String appSessionId;
    public static String mobile_mac;
    /**
     * Assigned in onCreate, so getStringValue works only after the application has been created.
     */
    public static MovieApplication myApplication;

    public static boolean showRockImage = true;

    /**
     * setCacheMap replaces the whole map rather than merging into it.
     */
    private Map<String, Object> cacheMap = new HashMap<String, Object>();

    /**
     * 获取应用缓存地址
     * @param id
     * @return
     */
    public static String getStringValue(int id) {
        // Joins the files directory path, the platform separator and the text of string resource
        // id.
        String filesPath = MovieApplication.myApplication.getApplicationContext().getFilesDir().getPath();
        if (myApplication != null ) {
            return filesPath + File.separator + myApplication.getString(id);
        }else{
            myApplication = new MovieApplication();
            return filesPath + File.separator + myApplication.getString(id);
        }
    }

    public Map<String, Object> getCacheMap() {
        return cacheMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //设置推送为开发模式，正式上线时，该模式请务必去掉
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        myApplication = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
    }

    /**
     * 当终止应用程序对象时调用，不保证一定被调用
     * 当后台进程需要内存时，没有前台进程显示，如终止进程来回收内存
     * 终止进程以后，运行在该进程里的所有应用程序组件也被终止
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 此函数在系统内存不足的时候调用，等同于后台程序的OnTrimMemory(MemoryLevelComplete)
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void setCacheMap(Map<String, Object> cacheMap) {
        this.cacheMap = cacheMap;
    }

}
