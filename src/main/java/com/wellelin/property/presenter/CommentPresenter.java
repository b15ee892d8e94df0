/*
 * Loads and posts comments on one document. getCommentList fetches the comments for a document id
 * with no loading dialog and hands the list to getCommentListRet. sendComment posts a new comment
 * tagged with the stored user's id and name, and shows the loading dialog until a callback closes
 * it. Errors from either call, whether reported in the reply or passed to onResponseFail, reach
 * the view through applyError.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.CommentMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.CommentContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentPresenter extends BaseContract.Presenter<CommentContract.View> {
    public CommentPresenter(CommentContract.View baseView) {
        super(baseView);
    }

    public void getCommentList(String id,int page) {
        Map<String, Object> map = new HashMap<>();
        // The document id is the only value put in the request map, under "documentID".
        map.put("documentID", id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetCommentList, new BaseRequestBack<BaseRet<List<CommentMode>>>() {

                    @Override
                    public BaseRet<List<CommentMode>> jsonToMode(String jsonStr) {
                        // TypeToken keeps the List<CommentMode> argument, so each element of data
                        // is parsed as a CommentMode.
                        BaseRet<List<CommentMode>> ret = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<CommentMode>>>() {
                        }.getType());

                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<CommentMode>> ret) {
                        // No dialog was opened for this request, so neither callback here
                        // dismisses one.
                        if (baseView == null) {
                            return;
                        }
                        if (ret.isOk()) {
                            // ret.data is handed over unchanged and is null when the reply carries
                            // no list.
                            baseView.getCommentListRet(ret.data);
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

    public void sendComment(String documentID,String content) {
        // The logged-in user from LoginMode supplies both userID and userName, so a user must be
        // stored before a comment is sent.
        LoginMode mode = LoginMode.getMode(AppLL.getAppLL());
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .addParam("comment", content)
                .addParam("userID", mode.id)
                .addParam("userName", mode.userName)
                .addParam("documentID", documentID)
                .httpRequest(ApiUrls.SendComment, new BaseRequestBack<BaseRet>() {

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
                            // Only a success signal is passed on; nothing from the reply's data
                            // reaches the view.
                            baseView.sendCommentSucc();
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
