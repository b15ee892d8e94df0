/*
 * Declares one view callback that receives a ListMsgMode list together with an int flag.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

public interface SutraCaseContract {

    interface View extends BaseContract.BaseView{

        void getListRet(int flag, List<ListMsgMode> list);
    }
}
