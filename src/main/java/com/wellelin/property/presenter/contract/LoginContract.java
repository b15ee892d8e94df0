/*
 * Declares one view callback that receives the LoginMode produced by a successful login.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.LoginMode;

public interface LoginContract {

    interface View extends BaseContract.BaseView{

        void loginSucc(LoginMode mode);
    }
}
