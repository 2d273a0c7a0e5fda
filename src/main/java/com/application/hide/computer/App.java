/*
 * Application subclass that stores itself in a static field during onCreate and sets up the
 * permission, database, swipe-back, HTTP and analytics libraries there. It also offers helpers
 * that build cache and picture folder paths. The cache helpers all start from
 * getExternalCachePath, which falls back to internal cache, and they create their subfolder on
 * demand.
 */
package com.application.hide.computer;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.util.HttpInitializer;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.MediaFileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public String getExternalCachePath(){
        File file = getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; in that case, or
        // when the folder does not exist, the internal cache folder path is returned instead.
        if(file==null||!file.exists()){
            return getCacheDir().getAbsolutePath();
        }else{
            return file.getAbsolutePath();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the library
        // setup there.
        androidx.multidex.MultiDex.install(this);
    }


    public String getCacheTempPath(){
        File dir = new File(getExternalCachePath()+"/temp");
        boolean success = false;
        // success stays false when the folder already exists, so the printed result only reports
        // whether a new folder was made.
        if(!dir.exists() || dir.isFile()){
            success = dir.mkdirs();
        }
        System.out.println("getCacheTempPath: result="+success);
        return dir.getAbsolutePath();
    }

    public File getCacheThemeFile(){
        File dir = new File(getExternalCachePath()+"/theme");
        boolean success = false;
        if(!dir.exists() || dir.isFile()){
            success = dir.mkdirs();
        }
        System.out.println("getCacheThemeFile: result="+success);
        return dir;
    }

    public File getHuaweiThemeFile(){
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Huawei/Themes");
        boolean success = false;
        if(!dir.exists() || dir.isFile()){
            success = dir.mkdirs();
        }
        System.out.println("getHuaweiThemeFile: result="+success);
        return dir;
    }

    public String getPicturesAppPath(){
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only builds a path named after the app under the public Pictures folder; the folder is
        // not created here.
        String dir = picturesDir.getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(MediaFileUtils.folderExists(dir));
        return dir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library calls so anything they trigger can already reach getInstance.
        instance = this;

        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.init(this);
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
    }
}
