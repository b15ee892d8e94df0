/*
 * Starts two system screens from any Context: this app's details page in system settings, and the
 * system package installer for an APK file. Both intents add FLAG_ACTIVITY_NEW_TASK, so a context
 * that is not an activity, such as the application context, can start them.
 */
package com.wellelin.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 常用跳转
 */
public class IntentUtils {

    /**
     * 打开本应用的系统设置页（用于手动开启权限）
     */
    public static void goAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The scheme-specific part is this app's package name, which tells the settings screen
        // which app to show.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 交给系统安装器安装apk（file uri）
     */
    public static void goInstallApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
