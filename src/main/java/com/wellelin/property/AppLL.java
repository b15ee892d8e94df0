/*
 * Sets up shared libraries when the app starts and keeps the login state. It saves that state to
 * user config, sends it as a local broadcast and passes the user id to the push service as tag and
 * alias. onCreate stores the static instance and then runs init, which reads the saved login flag
 * before re-registering a logged-in user with push. setLogin flips the flag and broadcasts it,
 * while setLoginMode saves account data and token; the two are separate calls.
 */
package com.wellelin.property;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wellelin.mylibrary.ActivityManager;
import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.LibApp;
import com.wellelin.property.activity.LoginActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.utils.ImgSelectConfig;
import com.wellelin.property.utils.UserConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;
import java.util.Set;

public class AppLL extends Application {

    private static AppLL appLL;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can load before onCreate.
        MultiDex.install(this);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static AppLL getAppLL() {
        return appLL;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appLL = this;
        init();
    }

    /**
     * 配置赋予
     */
    private void init() {
        LibApp.init(this);
        FileOperateUtil.init(this, "Wellelin");
        // Read here because the push step at the end of init uses it to decide whether to
        // re-register the user id.
        login = UserConfig.isLogin();

        ImgSelectConfig.init(this);

        // Sets the default header for refresh layouts created afterwards, so it must run before
        // any of them is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            ClassicsHeader header = new ClassicsHeader(context);
            layout.setPrimaryColorsId(R.color.activityBg, R.color.colorAccent);
            header.setSpinnerStyle(SpinnerStyle.Scale).setTimeGone(true);
            return header;
        });


        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            return new ClassicsFooter(context);
        });


        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Initialised before the tag and alias calls below.
        JPushInterface.init(this);
        if (login) {
            LoginMode data = LoginMode.getMode(this);
            // Re-registers the saved user id on every launch; e.g. id 42 becomes the tag and alias
            // "42".
            setLoginId(data.id +"");
        }

    }


    private boolean login;

    public boolean isLogin() {
        return login;
    }

    /**
     * 设置登录状态
     *
     * @param login
     */
    public void setLogin(boolean login) {
        this.login = login;
        UserConfig.setLogin(login);

        Intent intent = new Intent(MyConstants.ActionLogin);
        intent.putExtra("login", login);
        // Sent synchronously, so receivers of ActionLogin have run before this method goes on.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);

        if (!login) {
            // On logout, the tag and alias are replaced with the fixed string "loginOut" rather
            // than cleared.
            setLoginId("loginOut");
        }
    }

    /**
     * 设置登录数据
     *
     * @param data
     */
    public void setLoginMode(LoginMode data) {
        LoginMode.setMode(this, data);
        UserConfig.setToken(data.token);
        setLoginId(data.id+"");
    }

    /**
     * Replaces the push tags with this one value and sets the alias to the same value.
     */
    public void setLoginId(String uuid) {
        Set<String> set = new HashSet<>();
        set.add(uuid);
        JPushInterface.setTags(this, set, null);
        JPushInterface.setAlias(this, uuid, null);
    }


    /**
     * 返回登录页面
     */
    public void openLoginActivity() {
        ActivityManager activityManager = ActivityManager.getManager();
        Activity activity = activityManager.getTopActivity();
        // With no activity on top, a new login screen is opened from the application context;
        // otherwise it opens from the top activity.
        if (activity == null) {
            LoginActivity.openNew(this);
        } else {
            LoginActivity.open(activity);
        }
    }


}
