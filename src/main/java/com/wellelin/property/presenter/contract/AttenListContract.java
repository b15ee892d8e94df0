/*
 * Declares callbacks a view implements, beyond the base view, to receive a list of AttenMode
 * entries and a single ListMsgMode detail.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

public interface AttenListContract {

    interface View extends BaseContract.BaseView {

        void getAttenRet(List<AttenMode> list);

        //获取图文消息详情信息
        void getDetailsModeRet(ListMsgMode mode);
    }
}
