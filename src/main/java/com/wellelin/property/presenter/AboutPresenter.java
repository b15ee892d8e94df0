/*
 * Sends JSON requests through HttpClient and passes the results to an AboutContract.View. Each
 * request builds a parameter map, and jsonToMode parses the reply with Gson. On success, isOk
 * decides between the view's result callback and applyError with the server message; a failed
 * request passes its message string to applyError. Except for getImageList, each request opens a
 * loading dialog after it is sent, and both callbacks dismiss it. openDetailsOfListOne chains a
 * list request into getDetailsMode for the first item.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.CityMode;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.contract.AboutContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutPresenter extends BaseContract.Presenter<AboutContract.View> {

    public AboutPresenter(AboutContract.View baseView) {
        super(baseView);
    }

    public void getImageList() {
        // The image type is fixed at "2". No loading dialog is shown for this request.
        Map<String,Object> map=new HashMap<>();
        map.put("imageType","2");
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetImageList
                        ,new BaseRequestBack<BaseRet<List<ImageMode>>>() {

                    @Override
                    public BaseRet<List<ImageMode>> jsonToMode(String jsonStr) {
                        Gson gson=new Gson();
                        // A TypeToken is needed so Gson keeps the generic List<ImageMode> element
                        // type.
                        BaseRet<List<ImageMode>> ret=gson.fromJson(jsonStr, new TypeToken<BaseRet<List<ImageMode>>>(){}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<ImageMode>> ret) {
                        // Every callback checks the view, because it may be detached by the time
                        // the response arrives.
                        if(baseView!=null){
                            if(ret.isOk()){
                                baseView.getImageListRet(ret.data);
                            }else{
                                baseView.applyError(ret.msg);
                            }
                        }
                    }

                    @Override
                    public void onResponseFail(String retStr) {
                        if(baseView!=null){
                            baseView.applyError(retStr);
                        }
                    }
                }) ;
    }

    /**
     * The server answers with a list; jsonToMode reduces it to its first element.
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
                        // Parses as a list, then copies success, code and msg into a single-item
                        // wrapper. data stays null when success is false or the list is empty.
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
        // The dialog opens after the request is issued; both onResponseSucc and onResponseFail
        // dismiss it.
        if(baseView!=null){
            baseView.openLoadDialog();
        }
    }

    /**
     * 获取 html 内容
     * */

    public void getHtml() {
        // Fixed categoryID "7" selects the content shown here. The reply is reduced to its first
        // element exactly as in getDetailsMode, and then passed to getHtmlRet.
        Map<String,Object> map=new HashMap<>();
        map.put("categoryID","7");
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetWordList
                        ,new BaseRequestBack<BaseRet<ListMsgMode>>() {

                    @Override
                    public BaseRet<ListMsgMode> jsonToMode(String jsonStr) {
                        Gson gson=new Gson();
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
                        if(baseView!=null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.getHtmlRet(ret.data);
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
        // Same dialog handling as the other requests: it opens here and both callbacks close it.
        if(baseView!=null){
            baseView.openLoadDialog();
        }
    }

    /**
    * 获取列表的第一项的mode
    * */

    public void openDetailsOfListOne(int type) {
        // CityMode.getMode never returns null, because it falls back to a default city. That
        // city's id is sent as projectID.
        CityMode mode=CityMode.getMode(AppLL.getAppLL());

        Map<String,Object> map=new HashMap<>();
        // The type is sent as a string categoryID.
        map.put("categoryID",""+type);
        map.put("projectID",mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetWordList
                        ,new BaseRequestBack<BaseRet<List<ListMsgMode>>>() {

                    @Override
                    public BaseRet<List<ListMsgMode>> jsonToMode(String jsonStr) {
                        Gson gson=new Gson();
                        BaseRet<List<ListMsgMode>> ret=gson.fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>(){}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<ListMsgMode>> ret) {
                        if(baseView!=null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                List<ListMsgMode> data=ret.data;
                                // A null list is treated as empty, and an empty list reports the
                                // fixed "no data" message through applyError.
                                if(data==null){
                                    data=new ArrayList<>();
                                }
                                if(data.size()==0){
                                    baseView.applyError("暂无数据");
                                }else{
                                   // Only the first item is used. Its id starts a second request
                                   // through getDetailsMode, which opens its own dialog after this
                                   // one has been dismissed.
                                   ListMsgMode mode1=data.get(0);
                                    getDetailsMode(mode1.id);
                                }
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
        if(baseView!=null){
            baseView.openLoadDialog();
        }
    }
}
