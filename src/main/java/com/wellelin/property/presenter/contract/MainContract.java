/*
 * Declares view callbacks for an image list, an Integer from getNoReadRet, a version check result
 * and a detail item, plus three for an app update transfer: progress as current and total, the
 * finished File, or an error.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.AppLev;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;

import java.io.File;
import java.util.List;

public interface MainContract {

    interface View extends BaseContract.BaseView {

        void getImageListRet(List<ImageMode> imageModes);

        void getNoReadRet(Integer numb);

        void checkVersionRet(AppLev mode);

        void getDetailsModeRet(ListMsgMode mode);

        void upDataAppProgress(long current, long total);

        void upDataAppSucc(File file);

        void upDataAppErr();
    }
}
