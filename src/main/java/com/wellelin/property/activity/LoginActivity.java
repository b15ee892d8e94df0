/*
 * Logs the user in either with a phone number and password or through a WeChat authorization, and
 * hands the work to LoginPresenter. A password login goes straight to presenter.login. A WeChat
 * login sends an authorization request through IWXAPI; a local broadcast with loginType WChatLogin
 * then carries a code, which the receiver forwards to presenter.sendWChatCode. The receiver is
 * registered in onCreate and unregistered in onDestroy, and it also closes the screen on a login
 * broadcast whose flag is true. On success, loginSucc stores the LoginMode in AppLL and closes the
 * screen.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.Logger;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.AppLL;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.LoginPresenter;
import com.wellelin.property.presenter.contract.LoginContract;
import com.wellelin.property.wxapi.WChatConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends SimpleBaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.editTel)
    EditText    editTel;
    @BindView(R.id.editPwd)
    EditText    editPwd;

    public static void openNew(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP together with
        // SINGLE_TOP reuses a LoginActivity already in the task and removes the screens above it,
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this);
        // One receiver catches both actions and tells them apart by their action string, so these
        // strings must match the ones the senders use.
        IntentFilter intentFilter = new IntentFilter("ActionOtherLogin.com.wellelin.property");
        intentFilter.addAction("LoginAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The receiver field is set when the object is
        // built, so it already exists by then.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi.detach();
        }
        iwxapi = null;
    }

    @OnClick(R.id.btnLogin)
    public void onBtnLoginClicked() {
        String tel = editTel.getText().toString();
        // The phone field is checked first; when it is empty, only its toast is shown and the
        // password is not read.
        if (TextUtils.isEmpty(tel)) {
            ShowToast.alertShortOfWhite(getActivity(), R.string.qsryhm);
        } else {
            String pwd = editPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ShowToast.alertShortOfWhite(getActivity(), R.string.qsrmm);
            } else {
                presenter.login(tel, pwd);
            }
        }
    }

    @OnClick(R.id.textReg)
    public void onTextRegClicked() {
        RegActivity.open(getActivity());
    }

    @OnClick(R.id.textSearch)
    public void onTextSearchClicked() {
        CodeLoginActivity.open(getActivity());
    }

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI iwxapi;

    @OnClick(R.id.viewW)
    public void onViewClicked() {
        openidType = WChatLogin;
        // A new IWXAPI is made on every tap and kept in the field, so onDestroy can unregister and
        // detach it.
        iwxapi = WXAPIFactory.createWXAPI(this, WChatConstants.APP_ID, true);
        iwxapi.registerApp(WChatConstants.APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        iwxapi.sendReq(req);
    }

    @Override
    public void loginSucc(LoginMode data) {
        ShowToast.alertShortOfWhite(getActivity(), R.string.dengluchenggong);
        // Login state is kept in AppLL rather than in this activity, so it outlives the finish()
        // that follows.
        AppLL appLL = AppLL.getAppLL();
        appLL.setLoginMode(data);
        appLL.setLogin(true);
        finish();
    }

    private int openidType;
    public static final int WChatLogin = 1;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("LoginAction.com.wellelin.property".equals(action)) {
                boolean login = intent.getBooleanExtra("login", false);
                // A missing "login" extra counts as false and leaves the screen open.
                if(login)finish();
            } else if ("ActionOtherLogin.com.wellelin.property".equals(action)) {
                int loginType = intent.getIntExtra("loginType", 0);
                // loginType defaults to 0, which matches no case, so a broadcast without it is
                // ignored.
                switch (loginType) {
                    case WChatLogin:
                        String code = intent.getStringExtra("code");
                        Logger.v("--code--", code);
                        if (presenter != null) presenter.sendWChatCode(code);
                        break;
                }
            }
        }
    };
}
