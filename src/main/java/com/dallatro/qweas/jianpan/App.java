/*
 * Application subclass that stores itself in a static field during onCreate, starts the libraries
 * other classes rely on, and builds storage paths. Most path getters join a public external
 * directory, such as Pictures, Movies, Music or Download, with the app_name string resource. Each
 * of those getters asks FileUtils.createFolder to make the folder, prints that call's result to
 * stdout and returns the path. Every cache path starts from getCachePath, which prefers external
 * cache and falls back to internal cache.
 */
package com.dallatro.qweas.jianpan;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.dallatro.qweas.jianpan.ad.AdConfig;
import com.dallatro.qweas.jianpan.util.FileUtils;
import com.dallatro.qweas.jianpan.util.RxHttpManager;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Assigned in onCreate, so getContext returns null for any code that runs earlier, including
     * attachBaseContext.
     */
    private static App context;

    public App() {
    }

    public static App getContext() {
        return context;
    }

    public void onCreate() {
        super.onCreate();
        context = this;
        // Each library is set up here, once per process, before any activity can call into it;
        // UMConfigure.preInit receives AdConfig.UmengId and the channel string resource.
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, AdConfig.UmengId,this.getString(R.string.channel));
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate so that classes held in secondary dex files can
        // load when onCreate first touches them.
        MultiDex.install(this);
    }

    public String getCachePath() {
        // getExternalCacheDir returns null when external storage is unavailable; in that case, or
        // when the folder is missing, the internal cache directory is used.
        File cacheDir = getExternalCacheDir();
        return cacheDir != null && cacheDir.exists() ? cacheDir.getAbsolutePath() : this.getCacheDir().getAbsolutePath();
    }

    public String getCacheTempPath() {
        // The temp folder is created, or created again, on every call, so callers can write into
        // it straight away.
        String tempPath = getCachePath() + "/temp";
        FileUtils.createFolder(tempPath);
        return tempPath;
    }

    public String getDatabasePath() {
        String dbPath = getCachePath() + "/databases";
        System.out.println(FileUtils.createFolder(dbPath));
        return dbPath;
    }

    public String getImgPath() {
        // getText returns a CharSequence that is turned into text by concatenation, for example
        // Pictures/<app_name>.
        String imgPath = Environment.getExternalStoragePublicDirectory("Pictures").getAbsolutePath() + "/" + this.getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getImgScanPath() {
        String imgPath = Environment.getExternalStoragePublicDirectory("Pictures").getAbsolutePath() + "/" + this.getText(R.string.app_name) + "/scan";
        System.out.println(FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getVideoPath() {
        String videoPath = Environment.getExternalStoragePublicDirectory("Movies").getAbsolutePath() + "/" + this.getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(videoPath));
        return videoPath;
    }

    public String getAudioPath() {
        String audioPath = Environment.getExternalStoragePublicDirectory("Music").getAbsolutePath() + "/" + this.getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(audioPath));
        return audioPath;
    }

    public File getHuaweiThemeFile() {
        // A fixed Themes folder under the external storage root; the result of mkdirs is only
        // printed and never checked.
        File themeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes");
        boolean isCreate;
        if (!themeFile.exists()) {
            isCreate = themeFile.mkdirs();
            System.out.println("getHuaweiThemeFile: " + isCreate);
        } else if (themeFile.isFile()) {
            isCreate = themeFile.mkdirs();
            System.out.println("getHuaweiThemeFile: " + isCreate);
        }

        return themeFile;
    }

    public String getDownloadPath() {
        String downLoadPath = Environment.getExternalStoragePublicDirectory("Download").getAbsolutePath() + "/" + this.getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(downLoadPath));
        return downLoadPath;
    }

    public File getCacheThemeFile() {
        // Sits under the internal cache directory, unlike getCachePath, and the result of mkdirs
        // is ignored.
        File themeFile = new File(this.getCacheDir().getAbsolutePath() + "/theme");
        if (!themeFile.exists()) {
            themeFile.mkdirs();
        } else if (themeFile.isFile()) {
            themeFile.mkdirs();
        }

        return themeFile;
    }

    public String getHuaweiThemePath() {
        // Same folder as getHuaweiThemeFile, but created through FileUtils and returned as a
        // String.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes";
        System.out.println(FileUtils.createFolder(path));
        return path;
    }
}
