/*
 * Declares one view callback that receives a single MessageMode, beyond the base view's methods.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.MessageMode;

public interface MessageDetailsContract {

    interface View extends BaseContract.BaseView {

        void getModeRet(MessageMode mode);
    }
}
