/*
 * Handles sign-up in two steps: sendMsm asks the server for a verification code for a phone
 * number, and reg submits that code with the account details. Both methods send JSON through
 * HttpClient and decode the reply into a plain BaseRet with Gson. Each opens a loading dialog
 * after issuing its request. In either callback it closes the dialog and passes success or the
 * error text to the view.
 */
package com.wellelin.property.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.presenter.contract.RegContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class RegPresenter extends BaseContract.Presenter<RegContract.View> {
    public RegPresenter(RegContract.View baseView) {
        super(baseView);
    }

    /**
     * Only the phone number is sent. On an OK reply the whole BaseRet goes to sendMsmRet;
     * otherwise ret.msg goes to applyError.
     */
    public void sendMsm(String tel){
        new HttpClient()
                .addParam("telePhone",tel)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.SmsCode, new BaseRequestBack<BaseRet>() {
                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        // A plain class literal is enough here because BaseRet is decoded without
                        // a generic payload type.
                        return new Gson().fromJson(jsonStr,BaseRet.class);
                    }
                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.sendMsmRet(ret);
                            }else {
                                baseView.applyError(ret.msg);
                            }
                        }
                    }
                    @Override
                    public void onResponseFail(String retStr) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            baseView.applyError(retStr);
                        }
                    }
                });
        if (baseView != null) {
            baseView.openLoadDialog();
        }
    }

    /**
     * The arguments go into the request as given, with no checks in this method, and regSucc
     * receives no data from the reply.
     */
    public void reg(String tel,String name,String pwd,String code,String email){
        Map<String,Object> param = new HashMap<>();

        param.put("smsCode",code);
        param.put("userName",name);
        param.put("passWord",pwd);
        // TextUtils.isEmpty treats null and "" alike, so a blank email is left out of the request
        // instead of being sent as an empty field.
        if(!TextUtils.isEmpty(email)){
            param.put("email",email);
        }
        param.put("telePhone",tel);

        new HttpClient()
                .setParam(param)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.RegisterUser, new BaseRequestBack<BaseRet>() {
                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return new Gson().fromJson(jsonStr,BaseRet.class);
                    }
                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.regSucc();
                            }else {
                                baseView.applyError(ret.msg);
                            }
                        }
                    }
                    @Override
                    public void onResponseFail(String retStr) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            baseView.applyError(retStr);
                        }
                    }
                });
        // As in sendMsm, the dialog opens after the request is issued, and whichever callback runs
        // closes it.
        if (baseView != null) {
            baseView.openLoadDialog();
        }
    }
}
