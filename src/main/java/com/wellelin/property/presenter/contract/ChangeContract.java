/*
 * Declares one callback a view implements to learn that a change succeeded.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;

public interface ChangeContract {

    interface View extends BaseContract.BaseView {

        void changeSucc();
    }
}
