/*
 * Holds app update info (version, description, download path), which Gson reads from the JSON keys
 * "edition", "reason" and "appDownLoadPath". One shared instance is kept in a static field and
 * mirrored to a private file named AppLev.json. getMode loads that file on first use and returns
 * null when nothing can be read or parsed. setMode replaces the instance and writes it out; clear
 * drops it and deletes the file.
 */
package com.wellelin.property.mode;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.wellelin.mylibrary.PrivateFileUtils;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.io.File;

public class AppLev {

    private static final String jsonName="AppLev.json";
    private static AppLev mode;

    //版本
    @SerializedName("edition")
    public String version;

    @SerializedName("reason")
    public String content;
    //地址
    @SerializedName("appDownLoadPath")
    private String url;

    public String getUrl() {
        // A value without a scheme separator is treated as relative and prefixed with
        // ApiUrls.FileHost. The field itself is rewritten, so the prefix is added only once; url
        // must be non-null here.
        if(!url.contains("://")){
            url=ApiUrls.FileHost+url;
        }
        return url;
    }

    /**
     * Transient, so Gson skips it; the serialized apkPath carries the location instead.
     */
    private transient File installApk;

    public File getInstallApk() {
        // After a reload from JSON only apkPath is set, so the File is rebuilt from it here.
        if(installApk==null&& !TextUtils.isEmpty(apkPath)){
            installApk=new File(apkPath);
        }
        return installApk;
    }

    public void setInstallApk(File installApk) {
        this.installApk = installApk;
        // Keeps apkPath in step so that a later setMode persists the location; the argument must
        // be non-null.
        apkPath=installApk.getAbsolutePath();
    }

    private String apkPath;//本地apk路径

    public boolean equVersion(String version){
        // A null argument never matches, even when the stored version is also null.
        return version!=null && version.equals(this.version);
    }

    public static  AppLev getMode(Context context) {
        // Any read or parse exception is swallowed, leaving mode null; the next call tries the
        // file again.
        if (mode == null) {
            try {
                PrivateFileUtils fileUtils = new PrivateFileUtils(context, jsonName);
                String json = fileUtils.getString();
                mode = new Gson().fromJson(json,AppLev.class);
            } catch (Exception e) {
            }

        }
        return mode;
    }

    public static  void setMode(Context mContext,AppLev user) {
        if (user != null) {
            // The cache is replaced before writing, so the new value stays in memory even if the
            // write fails.
            mode=user;
            try {
                String json=new Gson().toJson(mode);
                PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
                fileUtils.setString(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clear(Context mContext){
        // Clearing the cache makes the next getMode read from storage again.
        mode=null;
        PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
        fileUtils.delete();
    }


}
