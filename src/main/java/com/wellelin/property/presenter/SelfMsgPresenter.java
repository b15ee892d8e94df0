/*
 * Changes the user's avatar through two chained requests. updataPhoto uploads the image file as a
 * form post, and on success upAvatar saves the returned image URL on the user's record by ID. Each
 * step opens a loading dialog after issuing its request and closes it in its callbacks. The view
 * first hears of the uploaded URL through updataPhotoRet and then of the saved profile through
 * upAvatarRet.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.SelfMsgContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.io.File;

public class SelfMsgPresenter extends BaseContract.Presenter<SelfMsgContract.View> {
    public SelfMsgPresenter(SelfMsgContract.View baseView) {
        super(baseView);
    }

    /**
     * The file is sent under "file" as a POST_Form request, unlike the JSON requests elsewhere in
     * these presenters.
     */
    public void updataPhoto(File file){
        new HttpClient()
                .addParam("file",file)
                .setHttpType(HttpClient.HttpType.POST_Form)
                .httpRequest(ApiUrls.UpdateIcon, new BaseRequestBack<BaseRet>() {
                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return new Gson().fromJson(jsonStr,BaseRet.class);
                    }
                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                Object data = ret.data;
                                // The URL is used only when data is a String. Any other payload,
                                // including null, ends the flow with the dialog closed and no
                                // second request.
                                if(data instanceof String){
                                    String url = (String) data;
                                    baseView.updataPhotoRet(url);
                                    // The profile update starts only after the server reports the
                                    // upload as OK, so the record is never pointed at an image the
                                    // server rejected.
                                    upAvatar(url);
                                }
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
     * url is final so the callback can hand it to upAvatarRet. The user ID is read from LoginMode
     * each time this method runs.
     */
    private void upAvatar(final String url) {
        AppLL appLL = AppLL.getAppLL();
        LoginMode mode = LoginMode.getMode(appLL);
        new HttpClient()
                .addParam("headImageUrl",url)
                .addParam("id",mode.id)
                .setHttpType(HttpClient.HttpType.JSON)
                .httpRequest(ApiUrls.UpdateUserInfo, new BaseRequestBack<BaseRet>() {
                    @Override
                    public BaseRet jsonToMode(String jsonStr) {
                        return new Gson().fromJson(jsonStr,BaseRet.class);
                    }
                    @Override
                    public void onResponseSucc(BaseRet ret) {
                        if(baseView != null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.upAvatarRet(url);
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
}
