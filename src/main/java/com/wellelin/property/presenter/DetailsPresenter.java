/*
 * Drives a document's detail screen through several independent requests keyed by the document id.
 * These fetch the document itself, whether the stored user follows it and a read count, and also
 * mark it read, set the follow flag and post to SendEmail. User-specific calls take the user id
 * from LoginMode and send it as text. Two replies arrive as lists and are narrowed to their first
 * item in jsonToMode before reaching the view. getDetailsMode, sendAtten and sendEmail open the
 * loading dialog and close it in both callbacks, while getAtten, getReadNumb and sendRead show
 * none.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.DetailsContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsPresenter extends BaseContract.Presenter<DetailsContract.View> {
    public DetailsPresenter(DetailsContract.View baseView) {
        super(baseView);
    }

    /**
     * Asks the IsAtten endpoint about the pair of document id and user id; on success the view
     * receives an AttenMode or null.
     */
    public void getAtten(String id) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        map.put("documentID", id);
        // ""+mode.id turns the numeric id into text, for example 42 becomes "42".
        map.put("userID",""+mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.IsAtten, new BaseRequestBack<BaseRet<AttenMode>>() {

                    @Override
                    public BaseRet<AttenMode> jsonToMode(String jsonStr) {
                        // The first parse is raw, only to read the status fields. The typed list
                        // parse below runs only when success is true, so a failed reply keeps
                        // whatever this raw parse produced.
                        BaseRet<AttenMode> ret = new Gson().fromJson(jsonStr, BaseRet.class);
                        // the server answers with a list; only its first entry is used
                        if(ret.success){
                            BaseRet<List<AttenMode>> retList= new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<AttenMode>>>() {}.getType());
                            List<AttenMode> data = retList.data;
                            // Example: data [a, b] gives ret.data = a, while a missing or empty
                            // list gives ret.data = null.
                            if(data==null||data.size()==0){
                                ret.data=null;
                            }else{
                                ret.data=data.get(0);
                            }
                        }
                        return ret ;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<AttenMode> ret) {
                        if (baseView == null) {
                            return;
                        }
                        if (ret.isOk()) {
                            baseView.getAttenRet(ret.data);
                        } else {
                            baseView.applyError(ret.msg);
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.applyError(retStr);
                    }
                });
    }

    /**
     * Fetches the document by id from GetDetails and delivers a single ListMsgMode to
     * getDetailsModeRet.
     */
    public void getDetailsMode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetDetails, new BaseRequestBack<BaseRet<ListMsgMode>>() {
                    @Override
                    public BaseRet<ListMsgMode> jsonToMode(String jsonStr) {
                        BaseRet<List<ListMsgMode>> retList = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>() {
                        }.getType());
                        // unwrap the list answer into a single item
                        BaseRet<ListMsgMode> ret = new BaseRet<>();
                        // A fresh BaseRet<ListMsgMode> is built and success, code and msg are
                        // copied across, because the list-typed reply cannot be returned as the
                        // single-item type.
                        ret.success=retList.success;
                        ret.code=retList.code;
                        ret.msg=retList.msg;
                        if (ret.success) {
                            List<ListMsgMode> data = retList.data;
                            // Example: data [d] gives ret.data = d. A null list or [] leaves
                            // ret.data null, and the reply still goes through the isOk branch in
                            // onResponseSucc.
                            if (data != null && data.size() > 0) {
                                ret.data = data.get(0);
                            }
                        }
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<ListMsgMode> ret) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        if (ret.isOk()) {
                            baseView.getDetailsModeRet(ret.data);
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
     * Marks the document read for the stored user by posting isRead "1" to the same Atten endpoint
     * that sendAtten uses.
     */
    public void sendRead(String id) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        map.put("documentID", id);
        map.put("isRead", "1");
        map.put("userID", ""+mode.id);
        // A user id of 0 sends nothing. The check comes after the map is built, so in that case
        // the map is simply discarded.
        if (mode.id == 0) {
            return;
        }
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.Atten, new BaseRequestBack<BaseRet>() {

                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        // The reply is never parsed and both callbacks are empty, so the outcome
                        // is ignored and the view is not told either way.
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
     * Sets the follow flag for the stored user: atten is sent as text under "isAttention", so 1
     * becomes "1".
     */
    public void sendAtten(String id, int atten) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        map.put("documentID", id);
        map.put("isAttention", ""+atten);
        map.put("userID", ""+mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.Atten, new BaseRequestBack<BaseRet>() {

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
                            // The view gets back the atten value this call sent, not a value read
                            // from the reply.
                            baseView.sendAttenRet(atten);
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
     * Unlike the other calls, this one uses HttpType.GET, and the document id is its only
     * parameter.
     */
    public void getReadNumb(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("documentID", id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.GET)
                .setParam(map)
                .httpRequest(ApiUrls.ReadNumb, new BaseRequestBack<BaseRet<Integer>>() {

                    @Override
                    public BaseRet<Integer> jsonToMode(String jsonStr) {
                        // data is parsed as an Integer, so the view may receive null when the
                        // reply has no data.
                        return new Gson().fromJson(jsonStr, new TypeToken<BaseRet<Integer>>() {
                        }.getType());
                    }

                    @Override
                    public void onResponseSucc(BaseRet<Integer> ret) {
                        if (baseView == null) {
                            return;
                        }
                        if (ret.isOk()) {
                            baseView.getReadNumbRet(ret.data);
                        } else {
                            baseView.applyError(ret.msg);
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.applyError(retStr);
                    }
                });
    }

    /**
     * Posts the document id and the stored user's id to SendEmail; the view learns only success or
     * the error message.
     */
    public void sendEmail(String id) {
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        map.put("documentID", id);
        map.put("userID", ""+mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.SendEmail, new BaseRequestBack<BaseRet>() {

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
                            baseView.sendEmailSucc();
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
