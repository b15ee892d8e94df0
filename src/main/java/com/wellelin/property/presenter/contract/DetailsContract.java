/*
 * Declares view callbacks that take a ListMsgMode detail, an AttenMode, a boxed Integer read
 * count, an int passed to sendAttenRet and a no-argument email-sent signal.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;

public interface DetailsContract {

    interface View extends BaseContract.BaseView {

        void getDetailsModeRet(ListMsgMode mode);

        void getAttenRet(AttenMode attenMode);

        void getReadNumbRet(Integer readNumb);

        void sendAttenRet(int index);

        void sendEmailSucc();
    }
}
