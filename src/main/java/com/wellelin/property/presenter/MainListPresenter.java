/*
 * Loads one category's list and the matching numeric title values for the list screen. getList
 * builds a parameter map from the category number and the project id of the stored CityMode. It
 * sends that map for the list, then passes the same map to getListTitle, so both requests carry
 * identical parameters. Only the list request drives the loading dialog; the title request reports
 * to the view without touching it. Both requests report server errors and transport failures
 * through applyError.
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
import com.wellelin.property.presenter.contract.MainListContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainListPresenter extends BaseContract.Presenter<MainListContract.View> {
    public MainListPresenter(MainListContract.View baseView) {
        super(baseView);
    }

    public void getList(int type) {
        Map<String, Object> map = new HashMap<>();
        // The category is sent as a string, for example type 4 becomes "4"; projectID comes from
        // the CityMode stored for the application context.
        map.put("categoryID", "" + type);
        map.put("projectID", CityMode.getMode(AppLL.getAppLL()).id);
        new HttpClient().setHttpType(HttpClient.HttpType.JSON).setParam(map).httpRequest(ApiUrls.GetWordList, new BaseRequestBack<BaseRet<List<ListMsgMode>>>() {

            @Override
            public BaseRet<List<ListMsgMode>> jsonToMode(String jsonStr) {
                BaseRet<List<ListMsgMode>> modeRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>() {
                }.getType());
                return modeRet;
            }

            @Override
            public void onResponseSucc(BaseRet<List<ListMsgMode>> listBaseRet) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    if (listBaseRet.isOk()) {
                        baseView.getListRet(listBaseRet.data);
                    } else {
                        baseView.applyError(listBaseRet.msg);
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
        // The title request is sent whatever the list result turns out to be, and it uses the same
        // map object as the list request.
        getListTitle(map);
    }

    private void getListTitle(Map<String, Object> map) {
        new HttpClient().setHttpType(HttpClient.HttpType.JSON).setParam(map).httpRequest(ApiUrls.GetWordTitle, new BaseRequestBack<BaseRet<List<String>>>() {
            @Override
            public BaseRet<List<String>> jsonToMode(String jsonStr) {
                BaseRet<List<String>> modeRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<String>>>() {
                }.getType());
                return modeRet;
            }


            @Override
            public void onResponseSucc(BaseRet<List<String>> listBaseRet) {
                if (baseView != null) {
                    if (listBaseRet.isOk()) {
                        List<String> stringList = listBaseRet.data;
                        // A missing or empty title list ends here without calling the view, so
                        // getListTitle on the view is never given an empty array.
                        if (stringList == null || stringList.size() == 0) {
                            return;
                        }
                        // Each string is parsed to an int, and an entry that fails to parse stays
                        // at the array default 0, so ["3","x","7"] gives [3, 0, 7].
                        int[] titleInt = new int[stringList.size()];
                        for (int i = 0; i < stringList.size(); i++) {
                            String s = stringList.get(i);
                            try {
                                titleInt[i] = Integer.parseInt(s);
                            } catch (Exception e) {
                            }
                        }
                        baseView.getListTitle(titleInt);
                    } else {
                        baseView.applyError(listBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    // There is no dismissDialog here because this request never opened the dialog.
                    baseView.applyError(retStr);
                }
            }
        });
    }
}
