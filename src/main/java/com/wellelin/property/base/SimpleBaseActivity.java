/*
 * Base activity that registers itself with ActivityManager on create and calls closeActivity on
 * destroy. It adds a reusable loading dialog, toast errors, a login check, translucent status
 * control and a 500 ms guard against double launches. The first time the window gains focus, it
 * wires the back button and then calls the asynRun hook, so subclasses can start work once the
 * layout is on screen. PermissionGen results go to the activity and to each fragment held by the
 * support fragment manager.
 */
package com.wellelin.property.base;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellelin.mylibrary.ActivityManager;
import com.wellelin.mylibrary.widget.LoadDialog;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.AppLL;
import com.wellelin.property.R;
import com.wellelin.property.activity.LoginActivity;

import kr.co.namee.permissiongen.PermissionGen;

public class SimpleBaseActivity<T extends BaseContract.Presenter> extends AppCompatActivity {

    public static String isSceneTrans = "isSceneTrans";
    private LoadDialog dialog;
    private boolean isFirstFocus = true;
    protected T presenter;

    public SimpleBaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
    }

    /**
     * Id of the view that is wired to finish(); return 0 to skip the wiring.
     */
    protected int backBtn() {
        return R.id.imgBack;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs once: isFirstFocus is cleared on the first focus gain, so later focus changes do
        // nothing here.
        if (isFirstFocus & hasFocus) {
            isFirstFocus = false;
            if (backBtn() != 0) {
                View back = findViewById(backBtn());
                // a back icon with its own bound handler keeps it
                if (back != null && !back.hasOnClickListeners()) {
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            }
            asynRun();
        }
    }

    protected void asynRun() {
    }

    // PermissionGen answers: this screen's, and those of its fragments that asked through it.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            PermissionGen.onRequestPermissionsResult(fragment, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        ActivityManager.getManager().closeActivity(this);
    }
    //===============================提示框===========================================

    public LoadDialog getDialog() {
        return dialog;
    }


    public void openLoadDialog() {
        if (dialog == null) {
            dialog = new LoadDialog(this);
            dialog.setColorSchemeResources(R.color.colorAccent, R.color.common_yellow);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    loadDialogCancel();
                }
            });
        }
        dialog.show();
    }

    /**
     * Empty hook run when the user cancels the loading dialog; subclasses override it to stop
     * their work.
     */
    protected void loadDialogCancel() {

    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void applyError(int tResId) {
        String t = getString(tResId);
        applyError(t);
    }

    public void applyError(String t) {
        ShowToast.alertShortOfWhite(getActivity(), t);
    }

    //===============================登录处理===========================================
    protected boolean isLogin() {
        return isLogin(true);
    }

    /**
     * Returns login state from AppLL. If goLogin is set and the user is logged out, it also opens
     * LoginActivity on the UI thread; the caller gets the state either way.
     */
    protected boolean isLogin(boolean goLogin) {
        boolean isLogin = AppLL.getAppLL().isLogin();
        if (goLogin && !isLogin) {
            SimpleBaseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.open(getActivity());
                }
            });
        }
        return isLogin;
    }

    /**
     * Sets or clears only the translucent-status bit, leaving the window's other flags as they
     * were.
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //===========================点击动画的防抖动===================================

    private long oldTouchTime;

    /**
     * Drops a launch that comes within 500 ms of the last accepted one, and oldTouchTime moves
     * only on accepted launches. Example: after a launch accepted at 1000, a call at 1300 gives
     * 300 and is dropped, while a call at 1600 gives 600 and passes. The first call passes because
     * oldTouchTime starts at 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        long current = System.currentTimeMillis();
        long tTime = current - oldTouchTime;
        // A negative gap means the clock moved back, so the user is warned and the size of the gap
        // is used instead.
        if (tTime < 0) {
            ShowToast.alertShortOfWhite(getActivity(), "手机时间异常，请检查");
            tTime = -tTime;
        }
        boolean canTouch = true;
        if (tTime < 500) {
            canTouch = false;
        } else {
            oldTouchTime = current;
        }
        if (canTouch) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

}
