/*
 * Logged-in user data kept in a static field and persisted as JSON in LoginMode.json. getMode
 * loads it on first use. When nothing can be loaded, it returns a blank instance with id 0 and
 * marks the app as logged out through AppLL, so callers always get a non-null object. setMode
 * replaces and writes the instance; clear drops the cache and deletes the file.
 */
package com.wellelin.property.mode;

import android.content.Context;

import com.google.gson.Gson;
import com.wellelin.mylibrary.PrivateFileUtils;
import com.wellelin.property.AppLL;

/**
 * 登录用户信息
 */
public class LoginMode {
    public String headImageUrl;
    public String email;
    public String telePhone;
    public String userName;
    public String token;
    /**
     * http请求时使用的id
     */
    public long id;
    public String deviceID;

    private static final String jsonName = "LoginMode.json";

    private static LoginMode mode;

    public static LoginMode getMode(Context context) {
        if (mode == null) {
            try {
                PrivateFileUtils fileUtils = new PrivateFileUtils(context, jsonName);
                String json = fileUtils.getString();
                mode = new Gson().fromJson(json, LoginMode.class);
            } catch (Exception e) {
            }

            // This fallback is the only place that flags the app as logged out. Presenters such as
            // AttenListPresenter then send id 0 as the user id.
            if (mode == null) {
                mode = new LoginMode();
                mode.id=0;
                AppLL.getAppLL().setLogin(false);
            }
        }
        return mode;
    }

    public static void setMode(Context mContext, LoginMode user) {
        // A null argument is ignored, so this cannot be used to log out; clear does that.
        if (user != null) {
            mode = user;
            try {
                String json = new Gson().toJson(mode);
                PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
                fileUtils.setString(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clear(Context mContext) {
        // Resetting the cache makes the next getMode read storage again instead of returning the
        // old user.
        mode = null;
        PrivateFileUtils fileUtils = new PrivateFileUtils(mContext, jsonName);
        fileUtils.delete();
    }
}
