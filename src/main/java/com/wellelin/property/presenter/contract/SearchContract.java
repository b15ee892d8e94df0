/*
 * Declares one view callback that receives the ListMsgMode list returned by a search.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

public interface SearchContract {

    interface View extends BaseContract.BaseView {

        void searchListRet(List<ListMsgMode> modes);
    }
}
