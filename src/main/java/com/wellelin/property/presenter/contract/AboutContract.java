/*
 * Declares callbacks a view implements, on top of the base view, to take a detail ListMsgMode, an
 * image list and HTML content carried in a ListMsgMode.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ImageMode;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

public interface AboutContract {

    interface View extends BaseContract.BaseView {

        void getDetailsModeRet(ListMsgMode mode);

        void getImageListRet(List<ImageMode> imageList);

        void getHtmlRet(ListMsgMode mode);
    }
}
