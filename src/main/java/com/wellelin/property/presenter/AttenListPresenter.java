/*
 * Loads the logged-in user's followed or read documents and single-document details, then passes
 * the results to an AttenListContract.View. Each request shows a loading dialog that both
 * callbacks dismiss. Server results pass through isOk to either a result callback or applyError,
 * and transport failures go straight to applyError. The user id comes from the cached LoginMode,
 * so with no saved login the requests are sent with id 0.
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
import com.wellelin.property.presenter.contract.AttenListContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttenListPresenter extends BaseContract.Presenter<AttenListContract.View> {

    public AttenListPresenter(AttenListContract.View baseView) {
        super(baseView);
    }

    public void getList(int type) {
        // Never null: with no stored login this is a blank instance with id 0, so "0" is sent as
        // userID.
        LoginMode mode=LoginMode.getMode(AppLL.getAppLL());
        Map<String,Object> map=new HashMap<>();
        // Type 0 filters by isAttention = "1"; any other type filters by isRead = "1". Only one of
        // the two flags is ever sent.
        if(type==0){
            map.put("isAttention","1");
        }else{
            map.put("isRead","1");
        }
        map.put("userID",""+mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.IsAtten
                        ,new BaseRequestBack<BaseRet<List<AttenMode>>>() {

                    @Override
                    public BaseRet<List<AttenMode>> jsonToMode(String jsonStr) {
                        Gson gson=new Gson();
                        // A TypeToken keeps the List<AttenMode> element type for Gson.
                        BaseRet<List<AttenMode>> ret=gson.fromJson(jsonStr, new TypeToken<BaseRet<List<AttenMode>>>(){}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<AttenMode>> ret) {
                        // Skips UI work when the view has been detached before the response
                        // arrives.
                        if(baseView!=null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.getAttenRet(ret.data);
                            }else{
                                baseView.applyError(ret.msg);
                            }
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if(baseView!=null){
                            baseView.dismissDialog();
                            baseView.applyError(retStr);
                        }
                    }
                }) ;
        // The dialog opens after the request is issued; both callbacks dismiss it.
        if(baseView!=null){
            baseView.openLoadDialog();
        }
    }


    /**
     * Same request and conversion as AboutPresenter.getDetailsMode: the server's list is reduced
     * to its first element before it reaches getDetailsModeRet.
     */
    public void getDetailsMode(String id) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetDetails
                        ,new BaseRequestBack<BaseRet<ListMsgMode>>() {

                    @Override
                    public BaseRet<ListMsgMode> jsonToMode(String jsonStr) {
                        Gson gson=new Gson();
                        // Copies success, code and msg into a single-item wrapper. data stays null
                        // when success is false or the list is empty.
                        BaseRet<List<ListMsgMode>> retList=gson.fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>(){}.getType());
                        BaseRet<ListMsgMode> ret=new BaseRet<>();
                        ret.success=retList.success;
                        ret.code=retList.code;
                        ret.msg=retList.msg;
                        if(ret.success ){
                            List<ListMsgMode> data=retList.data;
                            if(data!=null&&data.size()>0){
                                ret.data=data.get(0);
                            }
                        }
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<ListMsgMode> ret) {
                        // Each callback checks the view first, since it may have been detached
                        // before the reply arrived.
                        if(baseView!=null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.getDetailsModeRet(ret.data);
                            }else{
                                baseView.applyError(ret.msg);
                            }
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if(baseView!=null){
                            baseView.dismissDialog();
                            baseView.applyError(retStr);
                        }
                    }
                }) ;
        // Same dialog handling: it opens after the request is sent and either callback closes it.
        if(baseView!=null){
            baseView.openLoadDialog();
        }
    }
}
