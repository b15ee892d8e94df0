/*
 * Declares view callbacks that take an int array of titles and a list of ListMsgMode entries.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

public interface MainListContract {

    interface View extends BaseContract.BaseView {

        void getListTitle(int[] titles);

        void getListRet(List<ListMsgMode> list);
    }
}
