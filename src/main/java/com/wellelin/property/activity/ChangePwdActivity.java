/*
 * Provides a change-password form with the old password and the new one entered twice. A click
 * validates the fields in order and passes the old and new passwords to the presenter. changeSucc
 * closes the screen.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.presenter.ChangePresenter;
import com.wellelin.property.presenter.contract.ChangeContract;

/**修改密码*/
public class ChangePwdActivity extends SimpleBaseActivity<ChangePresenter> implements ChangeContract.View {

    @BindView(R.id.editOldPwd)
    EditText editOldPwd;
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwd2)
    EditText editPwd2;

    public static void open(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gives the base class R.id.imgBack as the back button, so no click handler for it is declared
     * here.
     */
    @Override
    protected int backBtn() {
        return R.id.imgBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        presenter = new ChangePresenter(this);
    }

    @Override
    public void changeSucc() {
        onBackPressed();
    }


    /**
     * The checks run in this order, and the first failure shows its toast and stops: empty old
     * password, empty new password, empty confirmation, mismatch. The comparison is exact, so
     * "abc" and "abC" count as a mismatch and no request is sent.
     */
    @OnClick(R.id.textRegister)
    public void onViewClicked() {
        String oldPwd = editOldPwd.getText().toString();
        if(TextUtils.isEmpty(oldPwd)){
            ShowToast.alertShortOfWhite(getActivity(), R.string.qsrysmm);
            return;
        }
        String newPwd = editPwd.getText().toString();
        if(TextUtils.isEmpty(newPwd)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qszxmm);
            return;
        }
        String newPwd2 = editPwd2.getText().toString();
        if(TextUtils.isEmpty(newPwd2)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qzcsrxmm);
            return;
        }
        if(!newPwd.equals(newPwd2)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.ncsrdmmbt);
            return;
        }
        // The confirmation is only checked here and is not sent.
        presenter.changePwd(oldPwd,newPwd);
    }
}
