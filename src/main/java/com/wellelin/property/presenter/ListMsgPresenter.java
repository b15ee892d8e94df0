/*
 * Loads the list of documents in one category for the currently selected project. The project id
 * comes from the CityMode stored for the application, and the category number is sent as text. The
 * reply's list goes to getListRet. As in the other dialog-showing calls, the request is issued
 * first, then the loading dialog opens, and either callback closes it.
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
import com.wellelin.property.presenter.contract.ListMsgContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListMsgPresenter extends BaseContract.Presenter<ListMsgContract.View> {
    public ListMsgPresenter(ListMsgContract.View baseView) {
        super(baseView);
    }

    public void getList(int type) {
        Map<String, Object> map = new HashMap<>();
        // ""+type sends the category as a string, so 3 becomes "3", while projectID is put as
        // mode.id unchanged.
        map.put("categoryID", ""+type);
        // CityMode is read on every call, so a project must be stored before the list is
        // requested.
        CityMode mode = CityMode.getMode(AppLL.getAppLL());
        map.put("projectID", mode.id);
        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetWordList, new BaseRequestBack<BaseRet<List<ListMsgMode>>>() {

                    @Override
                    public BaseRet<List<ListMsgMode> > jsonToMode(String jsonStr) {
                        // TypeToken keeps List<ListMsgMode>, so each element is parsed as a
                        // ListMsgMode; ret.data is null when the reply has no list.
                        BaseRet<List<ListMsgMode>> ret = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>(){}.getType());

                        return ret ;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<ListMsgMode>> ret) {
                        if (baseView == null) {
                            return;
                        }
                        baseView.dismissDialog();
                        if (ret.isOk()) {
                            // The list is passed unchanged, so the view may receive null or an
                            // empty list.
                            baseView.getListRet(ret.data);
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
