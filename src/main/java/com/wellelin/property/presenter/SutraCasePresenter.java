/*
 * Fetches the document list for one category in the project stored in CityMode and passes it to
 * the view tagged with that category. The request goes as JSON through HttpClient and is decoded
 * with Gson. In either callback the loading dialog is dismissed before the data or error text
 * reaches the view.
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
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.contract.SutraCaseContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SutraCasePresenter extends BaseContract.Presenter<SutraCaseContract.View> {
    public SutraCasePresenter(SutraCaseContract.View baseView) {
        super(baseView);
    }

    /**
     * type is final so the callback can echo it to getListRet, which lets the view match each
     * reply to its category. It is sent as text, so 5 becomes "5".
     */
    public void getList(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryID", type + "");
        map.put("projectID", CityMode.getMode(AppLL.getAppLL()).id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetWordList, new BaseRequestBack<BaseRet<List<ListMsgMode>>>() {
                    @Override
                    public BaseRet<List<ListMsgMode>> jsonToMode(String jsonStr) {
                        // The TypeToken keeps the List<ListMsgMode> element type through Gson
                        // decoding.
                        BaseRet<List<ListMsgMode>> ret = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>() {}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<ListMsgMode>> ret) {
                        // The view is touched only while it is set, and the category passed in is
                        // returned alongside the data.
                        if (baseView != null) {
                            baseView.dismissDialog();
                            if (ret.isOk()) {
                                baseView.getListRet(type,ret.data);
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
    }
}
