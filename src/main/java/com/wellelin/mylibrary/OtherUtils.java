/*
 * Small unrelated helpers: dp to pixel conversion, a view's screen position, the app's version
 * name, and two intents that add FLAG_ACTIVITY_NEW_TASK so any Context can start them.
 */
package com.wellelin.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * 杂项工具
 */
public class OtherUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 控件在屏幕上的坐标 {x, y}
     */
    public static int[] getViewXY(View view) {
        int[] location = new int[2];
        // The array is filled in place with the view's left and top edges in screen coordinates,
        // not coordinates relative to its parent.
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * 当前应用的versionName，取不到时为空串
     */
    public static String getAppVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开拨号界面，url形如 tel:123
     */
    public static void callTelOfUri(Context context, String url) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开本应用的详情设置页
     */
    public static void startAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
