/*
 * Declares view callbacks that take a raw BaseRet for sendMsmRet and a LoginMode once login
 * succeeds.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;

public interface CodeLoginContract {

    interface View extends BaseContract.BaseView {

        void sendMsmRet(BaseRet ret);

        void loginSucc(LoginMode mode);
    }
}
