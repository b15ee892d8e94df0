/*
 * Persists user state in two private SharedPreferences files from the application context. UserMsg
 * holds login state and token, and Setting holds notification switches and the two SMS-code send
 * timestamps that SmsCodeUtils reads and writes. Each call fetches the preferences anew, and the
 * setters use apply, so they return before the write reaches disk.
 */
package com.wellelin.property.utils;

import android.content.SharedPreferences;

import com.wellelin.property.AppLL;

import static android.content.Context.MODE_PRIVATE;

public class UserConfig {
    /**
     * Preferences file for login state and token.
     */
    private static final String UserMsg = "AppLL";
    /**
     * Preferences file for notification switches and send-code timestamps.
     */
    private static final String Setting = "AppLL2";


    public static void setLogin(boolean login) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(UserMsg, MODE_PRIVATE);
        sp.edit().putBoolean("isLogin", login).apply();
    }

    public static boolean isLogin() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(UserMsg, MODE_PRIVATE);
        return sp.getBoolean("isLogin", false);
    }

    public static void setToken(String token) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(UserMsg, MODE_PRIVATE);
        sp.edit().putString("token", token).apply();
    }

    public static String getToken() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(UserMsg, MODE_PRIVATE);
        // When no token is saved this returns the literal "this is null" rather than null, so
        // callers cannot test for null.
        return sp.getString("token", "this is null");
    }

    public static void setSwitchPush(boolean isOk) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        sp.edit().putBoolean("switchPush", isOk).apply();
    }

    public static boolean getSwitchPush() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        // Push, sound and vibration switches all default to on until set.
        return sp.getBoolean("switchPush", true);
    }

    public static void setSwitchSound(boolean isOk) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        sp.edit().putBoolean("switchSound", isOk).apply();
    }

    public static boolean getSwitchSound() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        return sp.getBoolean("switchSound", true);
    }

    public static void setSwitchVibrat(boolean isOk) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        sp.edit().putBoolean("switchVibrat", isOk).apply();
    }

    public static boolean getSwitchVibrat() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        return sp.getBoolean("switchVibrat", true);
    }

    public static void setSendCodeTime(long curTime) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        // Stored in milliseconds since the epoch; 0, the read default, means no countdown is
        // active.
        sp.edit().putLong("codeTime", curTime).apply();
    }

    public static void setSendCodeTime2(long curTime) {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        sp.edit().putLong("codeTime2", curTime).apply();
    }

    public static long getSendCodeTime() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        return sp.getLong("codeTime", 0);
    }

    public static long getSendCodeTime2() {
        SharedPreferences sp = AppLL.getAppLL().getSharedPreferences(Setting, MODE_PRIVATE);
        return sp.getLong("codeTime2", 0);
    }
}
