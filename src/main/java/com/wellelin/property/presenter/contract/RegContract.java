/*
 * Declares view callbacks for a raw BaseRet from sendMsmRet and a no-argument registration success
 * signal.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.property.base.BaseContract;

public interface RegContract {

    interface View extends BaseContract.BaseView {

        void sendMsmRet(BaseRet ret);

        void regSucc();
    }
}
