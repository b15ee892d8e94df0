/*
 * Loads the user's message list, marks one message as read, and fetches one detail record. Each
 * method builds a parameter map and sends it as JSON through HttpClient. getList and
 * getDetailsMode decode the reply with Gson in jsonToMode. Their callbacks then close the loading
 * dialog and pass either the data or an error text to the view, and both methods open that dialog
 * right after issuing the request. The user ID comes from LoginMode through the application
 * object. UpdateMessage gives the view no feedback either way.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.mode.MessageMode;
import com.wellelin.property.presenter.contract.MessageContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BaseContract.Presenter<MessageContract.View> {

    public MessagePresenter(MessageContract.View baseView) {
        super(baseView);
    }

    /**
     * isRead is sent as text, so 0 becomes "0". The call is asynchronous, and the result reaches
     * the view only through getListRet or applyError.
     */
    public void getList(final int isRead){
        Map<String, Object> map = new HashMap<>();
        map.put("isRead",isRead + "");
        map.put("userID", LoginMode.getMode(AppLL.getAppLL()).id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetMsgList, new BaseRequestBack<BaseRet<List<MessageMode>>>() {
                    @Override
                    public BaseRet<List<MessageMode>> jsonToMode(String jsonStr) {
                        // The TypeToken keeps the generic List<MessageMode> type, which a plain
                        // class literal would lose to erasure, so data holds MessageMode objects
                        // rather than generic maps.
                        BaseRet<List<MessageMode>> ret = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<MessageMode>>>() {}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<MessageMode>> ret) {
                        // Every callback touches the view only behind this null check, and it
                        // closes the dialog before routing the result.
                        if (baseView != null) {
                            baseView.dismissDialog();
                            if (ret.isOk()) {
                                baseView.getListRet(ret.data);
                            } else {
                                baseView.applyError(ret.msg);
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
        // The dialog opens only after the request has been handed to HttpClient, and both
        // callbacks above close it.
        if (baseView != null) {
            baseView.openLoadDialog();
        }
    }

    // Marks a single message as read
    public void UpdateMessage(long id){
        // isRead is always "1" here, and the numeric id is sent as decimal text, so 42 becomes
        // "42".
        Map<String, Object> map = new HashMap<>();
        map.put("isRead","1");
        map.put("id",id + "");
        map.put("userID", LoginMode.getMode(AppLL.getAppLL()).id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.UpdateMessage, new BaseRequestBack<BaseRet>() {
                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return null;
                    }

                    @Override
                    public void onResponseSucc(BaseRet ret) {
                    }
                    @Override
                    public void onResponseFail(String retStr) {
                    }
                });
    }

    /**
     * The id is passed through unchanged as a string, and unlike the other two requests no user ID
     * is sent.
     */
    public void getDetailsMode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetDetails, new BaseRequestBack<BaseRet<ListMsgMode>>() {
                    @Override
                    public BaseRet<ListMsgMode> jsonToMode(String jsonStr) {
                        // The reply is read as a list and rewrapped into a single-item BaseRet
                        // that copies success, code and msg, so the view receives one ListMsgMode
                        // instead of a list.
                        BaseRet<List<ListMsgMode>> retList = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>() {}.getType());
                        BaseRet<ListMsgMode> ret = new BaseRet<>();
                        ret.success = retList.success;
                        ret.code = retList.code;
                        ret.msg = retList.msg;
                        // The first element is kept only when success is set and the list is
                        // non-empty. A list of three entries yields its first. A null or empty
                        // list, or an unsuccessful reply, leaves data null.
                        if (ret.success) {
                            List<ListMsgMode> data = retList.data;
                            if (data != null && data.size() > 0) {
                                ret.data = data.get(0);
                            }
                        }
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<ListMsgMode> ret) {
                        if (baseView != null) {
                            baseView.dismissDialog();
                            if (ret.isOk()) {
                                baseView.getDetailsModeRet(ret.data);
                            } else {
                                baseView.applyError(ret.msg);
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
