/*
 * Uses one form to edit either the user name (idx other than 1, 0 by default) or the email (idx
 * 1), starting from the value stored in LoginMode. On save, empty input shows a toast, an
 * unchanged value simply closes the screen, and anything else goes to the presenter. changeSucc
 * writes the sent value back into LoginMode and closes. The name field carries the entered text
 * from the click to changeSucc.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.ChangePresenter;
import com.wellelin.property.presenter.contract.ChangeContract;

/**修改姓名*/
public class ChangeNameActivity extends SimpleBaseActivity<ChangePresenter> implements ChangeContract.View {

    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.textTitle)
    TextView textTitle;
    /**
     * Set on each save click and read in changeSucc, so what gets stored is the value that was
     * sent, even if the field was edited afterward.
     */
    private String name;
    private int idx;

    public static void open(Context context, int idx) {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        intent.putExtra("idx",idx);
        context.startActivity(intent);
    }


    /**
     * Opens with idx 0, which edits the user name.
     */
    public static void open(Context context) {
        open(context,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        idx = getIntent().getIntExtra("idx",0);
        presenter = new ChangePresenter(this);
        LoginMode mode = LoginMode.getMode(getActivity());
        // Only idx 1 changes the input type, title and hint. Any other value keeps the layout's
        // defaults and pre-fills userName.
        if(idx==1){//邮箱
            if(!TextUtils.isEmpty(mode.email)) {
                editName.setText(mode.email);
            }
            editName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            textTitle.setText(R.string.youxiang);
            editName.setHint(R.string.qsryx);
        }else{
            editName.setText(mode.userName);
        }
    }


    @OnClick(R.id.textRegister)
    public void onViewClicked() {
        name = editName.getText().toString();
        if(!TextUtils.isEmpty(name)) {
            LoginMode mode = LoginMode.getMode(getActivity());
            if (idx == 1) {
                // Entering the stored value again closes the screen without a request. For
                // example, retyping the current email sends nothing.
                if(name.equals(mode.email)){
                    onBackPressed();
                }else {
                    presenter.changeEmail(name);
                }
            }else {
                if(name.equals(mode.userName)){
                    onBackPressed();
                }else {
                    presenter.changeName(name);
                }
            }
        }else {
            if (idx==1){
                ShowToast.alertShortOfWhite(getActivity(), R.string.qsryx);
            }else {
                ShowToast.alertShortOfWhite(getActivity(), R.string.qsryhm);
            }
        }
    }

    @Override
    public void changeSucc() {
        // LoginMode is loaded again, and only the edited field is changed before it is saved back.
        LoginMode mode = LoginMode.getMode(getActivity());
        if (idx == 1){
            mode.email = name;
        }else {
            mode.userName = name;
        }
        LoginMode.setMode(getActivity(),mode);
        onBackPressed();
    }
}
