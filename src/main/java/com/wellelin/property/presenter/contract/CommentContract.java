/*
 * Declares view callbacks that take a fetched list of CommentMode entries and a no-argument signal
 * that sending a comment succeeded.
 */
package com.wellelin.property.presenter.contract;

import com.wellelin.property.base.BaseContract;
import com.wellelin.property.mode.CommentMode;

import java.util.List;

public interface CommentContract {

    interface View extends BaseContract.BaseView {

        void getCommentListRet(List<CommentMode> modes);

        void sendCommentSucc();
    }
}
