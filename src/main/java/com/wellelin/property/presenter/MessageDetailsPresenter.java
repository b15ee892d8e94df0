/*
 * Fetches one message's details for the current user and hands them to
 * MessageDetailsContract.View. getMode sends the message id and the stored login user's id as GET
 * parameters, then opens the loading dialog after handing off the request. Each callback dismisses
 * the dialog before reporting either the parsed MessageMode or an error message.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.mode.MessageMode;
import com.wellelin.property.presenter.contract.MessageDetailsContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailsPresenter extends BaseContract.Presenter<MessageDetailsContract.View> {
    public MessageDetailsPresenter(MessageDetailsContract.View baseView) {
        super(baseView);
    }

    public void getMode(long id) {
        Map<String, Object> map = new HashMap<>();
        // The long id is sent as its decimal string, for example 42 becomes "42"; userID is read
        // from the LoginMode stored for the application context.
        map.put("id", "" + id);
        map.put("userID", LoginMode.getMode(AppLL.getAppLL()).id);
        new HttpClient().setHttpType(HttpClient.HttpType.GET).setParam(map).httpRequest(ApiUrls.GetMsgDetails, new BaseRequestBack<BaseRet<MessageMode>>() {

            @Override
            public BaseRet<MessageMode> jsonToMode(String jsonStr) {
                BaseRet<MessageMode> modeBaseRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<MessageMode>>() {
                }.getType());
                return modeBaseRet;
            }

            @Override
            public void onResponseSucc(BaseRet<MessageMode> modeBaseRet) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    // A reply that was parsed but does not pass isOk() shows its msg through
                    // applyError, the same path a transport failure takes below.
                    if (modeBaseRet.isOk()) {
                        baseView.getModeRet(modeBaseRet.data);
                    } else {
                        baseView.applyError(modeBaseRet.msg);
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
