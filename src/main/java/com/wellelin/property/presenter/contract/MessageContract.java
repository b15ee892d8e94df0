/*
 * Declares view callbacks that take a list of MessageMode entries and a single ListMsgMode detail,
 * on top of the base view.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.MessageMode;

import java.util.List;

public interface MessageContract {

    interface View extends BaseContract.BaseView {

        void getListRet(List<MessageMode> modes);

        void getDetailsModeRet(ListMsgMode mode);
    }
}
