/*
 * Sends the two login requests for the login screen and reports their outcome to
 * LoginContract.View. Both methods build a fresh HttpClient, parse the reply with Gson into
 * BaseRet<LoginMode>, and route it the same way: when isOk() holds, the LoginMode goes to
 * loginSucc; a failed reply or a transport failure goes to applyError as a message. Each method
 * opens the loading dialog after handing off the request, and each callback dismisses it before
 * reporting.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.LoginContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BaseContract.Presenter<LoginContract.View> {
    public LoginPresenter(LoginContract.View baseView) {
        super(baseView);
    }

    /**
     * 发送code登录到微信
     */
    public void sendWChatCode(String code) {
        // Passes the code as its single GET parameter; the anonymous TypeToken subclass keeps the
        // generic type BaseRet<LoginMode> so Gson can fill data with a LoginMode.
        new HttpClient().addParam("code", code).setHttpType(HttpClient.HttpType.GET).httpRequest(ApiUrls.SendWChatCode, new BaseRequestBack<BaseRet<LoginMode>>() {
            @Override
            public BaseRet<LoginMode> jsonToMode(String jsonStr) {
                BaseRet<LoginMode> loginModeBaseRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<LoginMode>>() {
                }.getType());
                return loginModeBaseRet;
            }

            @Override
            public void onResponseSucc(BaseRet<LoginMode> loginModeBaseRet) {
                // Every callback checks baseView first, so a result that arrives while it is null
                // is dropped without touching the dialog.
                if (baseView != null) {
                    baseView.dismissDialog();
                    if (loginModeBaseRet.isOk()) {
                        baseView.loginSucc(loginModeBaseRet.data);
                    } else {
                        baseView.applyError(loginModeBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    baseView.applyError(retStr);
                }
            }
        });
        if (baseView != null) {
            baseView.openLoadDialog();
        }
    }

    public void login(String userName, String pwd) {
        Map<String, Object> param = new HashMap<>();
        param.put("userName", userName);
        param.put("passWord", pwd);
        // userType and isLogin are always sent as the string "1"; only the name and password come
        // from the caller.
        param.put("userType", "1");
        param.put("isLogin", "1");

        // Uses the JSON request type with the whole map, unlike sendWChatCode, which uses GET with
        // one parameter.
        new HttpClient().setParam(param).setHttpType(HttpClient.HttpType.JSON).httpRequest(ApiUrls.Login, new BaseRequestBack<BaseRet<LoginMode>>() {
            @Override
            public BaseRet<LoginMode> jsonToMode(String jsonStr) {
                return new Gson().fromJson(jsonStr, new TypeToken<BaseRet<LoginMode>>() {
                }.getType());
            }

            @Override
            public void onResponseSucc(BaseRet<LoginMode> loginModeBaseRet) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    if (loginModeBaseRet.isOk()) {
                        baseView.loginSucc(loginModeBaseRet.data);
                    } else {
                        baseView.applyError(loginModeBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    baseView.applyError(retStr);
                }
            }
        });
        if (baseView != null) {
            baseView.openLoadDialog();
        }
    }
}
