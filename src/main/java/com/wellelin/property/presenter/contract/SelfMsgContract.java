/*
 * Declares two view callbacks, upAvatarRet and updataPhotoRet, each receiving a URL string.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;

public interface SelfMsgContract {

    interface View extends BaseContract.BaseView {

        void upAvatarRet(String url);

        void updataPhotoRet(String url);
    }
}
