/*
 * Runs a keyword search over documents in a fixed set of categories for the project ID stored in
 * CityMode. It sends the query as JSON and returns the decoded list to the view. searchList
 * records the keyword before sending, and getKeyword reads it back.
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
import com.wellelin.property.presenter.contract.SearchContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BaseContract.Presenter<SearchContract.View> {
    /**
     * Holds the last keyword passed to searchList. It is null until the first search and is set
     * before the request, so it can belong to a search still in flight.
     */
    private String keyword;
    public SearchPresenter(SearchContract.View baseView) {
        super(baseView);
    }

    public String getKeyword() {
        return keyword;
    }

    public void searchList(String keyword){
        this.keyword = keyword;
        Map<String,Object> map = new HashMap<>();
        // The category IDs go as one comma-separated string, not as a list. The project ID is read
        // from CityMode at call time.
        map.put("categoryIDs","1,2,5");
        map.put("documentName",keyword);
        map.put("projectID", CityMode.getMode(AppLL.getAppLL()).id);

        new HttpClient()
                .setHttpType(HttpClient.HttpType.JSON)
                .setParam(map)
                .httpRequest(ApiUrls.GetWordList, new BaseRequestBack<BaseRet<List<ListMsgMode>>>() {
                    @Override
                    public BaseRet<List<ListMsgMode>> jsonToMode(String jsonStr) {
                        // The TypeToken keeps the List<ListMsgMode> element type so that ret.data
                        // holds typed entries.
                        BaseRet<List<ListMsgMode>> ret = new Gson().fromJson(jsonStr,new TypeToken<BaseRet<List<ListMsgMode>>>(){}.getType());
                        return ret;
                    }

                    @Override
                    public void onResponseSucc(BaseRet<List<ListMsgMode>> ret) {
                        // Results and errors reach the view only while it is set, and the dialog
                        // is closed first in either case.
                        if(baseView != null){
                            baseView.dismissDialog();
                            if(ret.isOk()){
                                baseView.searchListRet(ret.data);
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
