/*
 * Base fragment that gives screens a presenter slot, a shared loading dialog, toast errors and a
 * login check. openLoadDialog builds the dialog once and reuses it, and a user cancel of it runs
 * loadDialogCancel, which unsubscribes the request handed to openLoadDialog(Subscription).
 * onDestroyView tears down in order: the presenter drops its view, any pending request is
 * unsubscribed, then presenter and handler are cleared.
 */
package com.wellelin.property.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.wellelin.mylibrary.Logger;
import com.wellelin.mylibrary.widget.LoadDialog;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.AppLL;
import com.wellelin.property.R;
import com.wellelin.property.activity.LoginActivity;

import rx.Subscription;

public class BaseFragment<T extends BaseContract.Presenter> extends Fragment {

    private LoadDialog dialog;
    private Subscription request;
    protected T presenter;
    protected Handler handler;

    public BaseFragment getThis() {
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns this so the handler can be set in the same chain that builds the fragment.
     */
    public BaseFragment<T> setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public void sendMessage(int what, Object object) {
    }
    //===============================提示框===========================================

    public LoadDialog getDialog() {
        return dialog;
    }

    /**
     * Keeps the subscription so that a cancel of the dialog can stop it; dismissDialog alone
     * leaves it subscribed.
     */
    public void openLoadDialog(Subscription data) {
        request = data;
        openLoadDialog();
    }

    public void openLoadDialog() {
        if (dialog == null) {
            dialog = new LoadDialog(getActivity());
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

    protected void loadDialogCancel() {
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the string resource, then shows it through the same toast path as the text
     * overload.
     */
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
     * Reads login state from AppLL. When goLogin is set, the user is logged out and the fragment
     * is attached, LoginActivity is opened on the UI thread. The state is returned either way, so
     * callers still decide whether to stop.
     */
    protected boolean isLogin(boolean goLogin) {
        boolean isLogin = AppLL.getAppLL().isLogin();
        if (goLogin && !isLogin && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.open(getActivity());
                }
            });
        }
        return isLogin;
    }
    //================================按键处理==========================================

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
        presenter = null;
        handler = null;
        Logger.log("--BaseFragment--onDestroyView--", "--" + this.getClass().getName() + "--");
    }

}
