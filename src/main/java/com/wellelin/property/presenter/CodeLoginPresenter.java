/*
 * Handles login by SMS code in two steps. sendMsm asks the SmsCode endpoint about a phone number,
 * and login posts that number with the received code to CodeLogin. Neither step reads a stored
 * user. login hands the LoginMode parsed from the reply to the view through loginSucc. Both steps
 * open the loading dialog after issuing the request and close it in either callback.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.CodeLoginContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class CodeLoginPresenter extends BaseContract.Presenter<CodeLoginContract.View> {
    public CodeLoginPresenter(CodeLoginContract.View baseView) {
        super(baseView);
    }

    /**
     * Only the phone number is sent, under "telePhone"; the view gets the result through
     * sendMsmRet or applyError.
     */
    public void sendMsm(String tel) {
        new HttpClient()
                .addParam("telePhone", tel)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.SmsCode, new BaseRequestBack<BaseRet>() {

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
                            // On success the whole BaseRet, not just its data, is passed to the
                            // view.
                            baseView.sendMsmRet(ret);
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

    public void login(String tel, String code) {
        // The parameters are gathered in a map and set at once with setParam rather than by
        // chained addParam calls, under the keys "telePhone" and "smsCode".
        Map<String, Object> param = new HashMap<>();
        param.put("telePhone", tel);
        param.put("smsCode", code);
        new HttpClient()
                .setParam(param)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.CodeLogin, new BaseRequestBack<BaseRet<LoginMode>>() {

                    @Override
                    public BaseRet<LoginMode> jsonToMode(String jsonStr) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds a LoginMode for data instead of a generic map.
                        return new Gson().fromJson(jsonStr, new TypeToken<BaseRet<LoginMode>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponseSucc(BaseRet<LoginMode> ret) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        if (ret.isOk()) {
                            // ret.data is passed as it stands, so it is null if the reply carries
                            // no data field.
                            baseView.loginSucc(ret.data);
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
