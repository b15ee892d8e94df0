/*
 * Drives the main screen: it fetches banner image lists, item details, the unread message count
 * and version information, downloads an app update, and reports each result to MainContract.View.
 * The request methods follow one pattern: a fresh HttpClient, Gson parsing into BaseRet, then
 * isOk() choosing between the view's result method and applyError. openDetailsOfListOne chains two
 * requests by looking up a category's list and then calling getDetailsMode for its first item. The
 * presenter is also the DownloadCallBack of the update download, so progress, errors and
 * completion come back through its overridden callback methods.
 */
package com.wellelin.property.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.http.BaseRequestBack;
import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.http.DownloadCallBack;
import com.wellelin.mylibrary.http.DownloadManage;
import com.wellelin.mylibrary.http.DownloadMode;
import com.wellelin.mylibrary.http.DownloadTask;
import com.wellelin.mylibrary.http.HttpClient;
import com.wellelin.property.AppLL;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.AppLev;
import com.wellelin.property.mode.CityMode;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.contract.MainContract;
import com.wellelin.property.presenter.contract.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BaseContract.Presenter<MainContract.View> implements DownloadCallBack {
    public MainPresenter(MainContract.View baseView) {
        super(baseView);
    }


    public void getImageList() {
        Map<String, Object> map = new HashMap<>();
        // imageType is always "1". This request opens no loading dialog, so neither of its
        // callbacks dismisses one.
        map.put("imageType", "1");
        new HttpClient().setHttpType(HttpClient.HttpType.JSON).setParam(map).httpRequest(ApiUrls.GetImageList, new BaseRequestBack<BaseRet<List<ImageMode>>>() {

            @Override
            public BaseRet<List<ImageMode>> jsonToMode(String jsonStr) {
                BaseRet<List<ImageMode>> imageModeBaseRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ImageMode>>>() {
                }.getType());
                return imageModeBaseRet;
            }

            @Override
            public void onResponseSucc(BaseRet<List<ImageMode>> listBaseRet) {
                if (baseView != null) {
                    if (listBaseRet.isOk()) {
                        baseView.getImageListRet(listBaseRet.data);
                    } else {
                        baseView.applyError(listBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    baseView.applyError(retStr);
                }
            }
        });
    }

    public void getDetailsMode(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new HttpClient().setHttpType(HttpClient.HttpType.JSON).setParam(map).httpRequest(ApiUrls.GetDetails, new BaseRequestBack<BaseRet<ListMsgMode>>() {


            @Override
            public BaseRet<ListMsgMode> jsonToMode(String jsonStr) {
                // The server answers with a list; only its first entry is used
                BaseRet<List<ListMsgMode>> modeRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<List<ListMsgMode>>>() {
                }.getType());
                // Copies success, code and msg into a BaseRet that holds a single item. data is
                // filled only when success is true and the list has at least one entry; otherwise
                // it stays as new BaseRet<>() left it.
                BaseRet<ListMsgMode> mode = new BaseRet<>();
                mode.success = modeRet.success;
                mode.code = modeRet.code;
                mode.msg = modeRet.msg;
                if (mode.success) {
                    List<ListMsgMode> listMode = modeRet.data;
                    if (listMode != null && listMode.size() > 0) {
                        mode.data = listMode.get(0);
                    }
                }
                return mode;
            }

            @Override
            public void onResponseSucc(BaseRet<ListMsgMode> modeBaseRet) {
                if (baseView != null) {
                    baseView.dismissDialog();
                    // A successful reply whose list was empty arrives here with data unset, and
                    // whether it reaches getDetailsModeRet depends only on isOk().
                    if (modeBaseRet.isOk()) {
                        baseView.getDetailsModeRet(modeBaseRet.data);
                    } else {
                        baseView.applyError(modeBaseRet.msg);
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

    /**
     * Shows the details of the first item in a category; the list query uses the same categoryID
     * and projectID parameters as MainListPresenter.getList.
     */
    public void openDetailsOfListOne(int type) {
        CityMode city = CityMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        map.put("categoryID", "" + type);
        map.put("projectID", city.id);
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
                        List<ListMsgMode> list = listBaseRet.data;
                        // A null list is treated like an empty one, so both cases end with the
                        // no-data message and send no details request.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (list.size() == 0) {
                            // The fixed no-data message goes through applyError, the same channel
                            // the view uses for server errors.
                            baseView.applyError("暂无数据");
                            return;
                        }
                        // Only the first item's id is used. getDetailsMode reopens the loading
                        // dialog that was just dismissed above and closes it again when the
                        // details arrive.
                        ListMsgMode mode = list.get(0);
                        getDetailsMode(mode.id);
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
    }

    public void getNoRead() {
        LoginMode loginMode = LoginMode.getMode(AppLL.getAppLL());
        Map<String, Object> map = new HashMap<>();
        // userID comes from the stored LoginMode; isRead is put as the integer 0, unlike the
        // string values used in the other maps.
        map.put("userID", loginMode.id);
        map.put("isRead", 0);
        new HttpClient().setHttpType(HttpClient.HttpType.JSON).setParam(map).httpRequest(ApiUrls.GetMsgNumb, new BaseRequestBack<BaseRet<Integer>>() {

            @Override
            public BaseRet<Integer> jsonToMode(String jsonStr) {
                BaseRet<Integer> integerBaseRet = new Gson().fromJson(jsonStr, new TypeToken<BaseRet<Integer>>() {
                }.getType());
                return integerBaseRet;
            }

            @Override
            public void onResponseSucc(BaseRet<Integer> integerBaseRet) {
                if (baseView != null) {
                    if (integerBaseRet.isOk()) {
                        baseView.getNoReadRet(integerBaseRet.data);
                    } else {
                        baseView.applyError(integerBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    baseView.applyError(retStr);
                }
            }
        });
    }

    public void checkVersion() {
        // The version check is a GET with no parameters, and the AppLev in data goes to
        // checkVersionRet as it is.
        new HttpClient().setHttpType(HttpClient.HttpType.GET).httpRequest(ApiUrls.UpdateApp, new BaseRequestBack<BaseRet<AppLev>>() {
            @Override
            public BaseRet<AppLev> jsonToMode(String jsonStr) {
                return new Gson().fromJson(jsonStr, new TypeToken<BaseRet<AppLev>>() {
                }.getType());
            }

            @Override
            public void onResponseSucc(BaseRet<AppLev> appLevBaseRet) {
                if (baseView != null) {
                    if (appLevBaseRet.isOk()) {
                        baseView.checkVersionRet(appLevBaseRet.data);
                    } else {
                        baseView.applyError(appLevBaseRet.msg);
                    }
                }
            }

            @Override
            public void onResponseFail(String retStr) {
                if (baseView != null) {
                    baseView.applyError(retStr);
                }
            }
        });
    }

    public void upDataApp(String url) {
        // The download is saved under the folder that FileOperateUtil returns for ROOT.
        String path = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.ROOT);
        // The task is built with the cancel type and submitted, then switched to the start type
        // and submitted again, so DownloadManage receives a cancel for this URL before the start.
        // Both submissions use one task object with the same path and callback.
        DownloadTask task = new DownloadTask(DownloadTask.DownloadTypeCancel, url);
        task.setPath(path).setDownloadCallBack(this);
        DownloadManage.getInstance().executionTask(task);
        task.setType(DownloadTask.DownloadTypeStart);
        DownloadManage.getInstance().executionTask(task);
    }

    @Override
    public void inProgress(DownloadMode mode) {
        if (baseView != null) {
            // Passes currLen and total as raw values, for example 512 and 2048 for a quarter of
            // the file; this presenter does no scaling.
            baseView.upDataAppProgress(mode.currLen, mode.total);
        }
    }

    @Override
    public void onError(DownloadMode mode) {
        if (baseView != null) {
            baseView.upDataAppErr();
        }
    }

    /**
     * A stopped download is not reported to the view.
     */
    @Override
    public void onStop(DownloadMode mode) {

    }

    @Override
    public void onResponse(DownloadMode mode) {
        if (baseView != null) {
            // Gives the view a File built from the path in the finished DownloadMode.
            baseView.upDataAppSucc(new File(mode.path));
        }
    }
}
