/*
 * Updates the logged-in user's profile. Each public method posts one changed field, together with
 * the stored user id, to the same UpdateUserInfo endpoint as JSON. The user id is read from
 * LoginMode for the application on every call, so a user must be stored before any change is
 * requested. Each method hands the request to HttpClient and then opens the view's loading dialog.
 * The success and failure callbacks close it and report either changeSucc or the error text, so
 * the callback does not tell the view which field was changed.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.ChangeContract;
import com.wellelin.property.presenter.contract.ApiUrls;

public class ChangePresenter extends BaseContract.Presenter<ChangeContract.View> {
    public ChangePresenter(ChangeContract.View baseView) {
        super(baseView);
    }

    /**
     * Sends the new name under "userName" and the user id under "id"; no other profile field is
     * added to the body.
     */
    public void changeName(String name) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());

        // The request is handed to HttpClient before the dialog opens, and both callbacks below
        // dismiss it, so each response path closes the dialog this method opened.
        new HttpClient()
                .addParam("userName", name)
                .addParam("id", mode.id)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.UpdateUserInfo, new BaseRequestBack<BaseRet>() {

                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        // The reply is parsed as a raw BaseRet because this call reads only the
                        // status and msg, never a data payload.
                        return new Gson().fromJson(jsonStr, BaseRet.class);
                    }

                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        // When baseView is null the response is dropped without touching any view
                        // method.
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        // A reply that parses but is not ok shows the server's msg, while
                        // onResponseFail shows the string passed to it; both go through the same
                        // applyError.
                        if (ret.isOk()) {
                            baseView.changeSucc();
                        } else {
                            baseView.applyError(ret.msg);
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        baseView.applyError(retStr);
                    }
                });

        if (baseView == null) {
            return;
        }
        baseView.openLoadDialog();
    }

    /**
     * The argument, though named name, is sent under the "email" key; the rest of the flow matches
     * changeName.
     */
    public void changeEmail(String name) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());

        new HttpClient()
                .addParam("email", name)
                .addParam("id", mode.id)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.UpdateUserInfo, new BaseRequestBack<BaseRet>() {

                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return new Gson().fromJson(jsonStr, BaseRet.class);
                    }

                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        if (ret.isOk()) {
                            baseView.changeSucc();
                        } else {
                            baseView.applyError(ret.msg);
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        baseView.applyError(retStr);
                    }
                });

        if (baseView == null) {
            return;
        }
        baseView.openLoadDialog();
    }

    /**
     * The old and the new password go in one request, under "oldPassWord" and "passWord". No check
     * is made here, so a rejection only comes back as ret.msg through applyError.
     */
    public void changePwd(String oldPwd, String pwd) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());

        new HttpClient()
                .addParam("oldPassWord", oldPwd)
                .addParam("passWord", pwd)
                .addParam("id", mode.id)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.UpdateUserInfo, new BaseRequestBack<BaseRet>() {

                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return new Gson().fromJson(jsonStr, BaseRet.class);
                    }

                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        if (ret.isOk()) {
                            baseView.changeSucc();
                        } else {
                            baseView.applyError(ret.msg);
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        baseView.applyError(retStr);
                    }
                });

        if (baseView == null) {
            return;
        }
        baseView.openLoadDialog();
    }
}
