/*
 * Registration form that collects name, phone, SMS code, the password twice and email, then hands
 * them to RegPresenter. SmsCodeUtils runs on the code button and follows the activity's resume and
 * destroy. sendMsmRet starts it after an ok code request and stops it otherwise. The screen closes
 * on regSucc or on a local login-state broadcast that carries login=true.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.presenter.RegPresenter;
import com.wellelin.property.presenter.contract.RegContract;
import com.wellelin.property.utils.SmsCodeUtils;

public class RegActivity extends SimpleBaseActivity<RegPresenter> implements RegContract.View{

    @BindView(R.id.editTel)
    EditText editTel;
    @BindView(R.id.textCode)
    TextView textCode;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwd2)
    EditText editPwd2;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editName)
    EditText editName;

    /**
     * Agreement checkbox state; it starts true in onCreate and is flipped by tapping either the
     * text or the image.
     */
    private boolean isCheck;

    private SmsCodeUtils smsCodeUtils;

    public static void open(Context context){
        Intent intent = new Intent(context,RegActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);

        presenter=new RegPresenter(this);
        // SmsCodeUtils works on textCode, the same view whose click sends the code request.
        smsCodeUtils = new SmsCodeUtils(textCode);

        IntentFilter filter = new IntentFilter("LoginAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);

        // The agreement starts accepted, so registering needs no extra tap unless the user
        // unchecks it.
        isCheck=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        smsCodeUtils.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsCodeUtils.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Nulled after unregistering; once the activity is destroyed the receiver is not used
        // again.
        receiver=null;
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("LoginAction.com.wellelin.property".equals(action)){
                boolean login = intent.getBooleanExtra("login", false);
                // The reverse of MyZoneActivity's receiver: here only a successful login closes
                // the screen, and a missing extra keeps it open.
                if(login){
                    finish();
                }
            }
        }
    };

    @OnClick(R.id.textCode)
    public void onTextCodeClicked() {
        String tel = editTel.getText().toString();
        // Only emptiness of the phone number is checked before a code is requested.
        if(TextUtils.isEmpty(tel)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsrsjh);
            return;
        }
        presenter.sendMsm(tel);
    }

    @OnClick(R.id.btnLogin)
    public void onBtnLoginClicked() {
        // The checks run in a fixed order and stop at the first failure with one toast: agreement,
        // name, phone, code, password, confirmation, match, email. Each field is only tested for
        // emptiness, except that the two passwords must be equal. For example, "abc" and "abd"
        // stop at the mismatch toast even when every field is filled.
        if(!isCheck){
            ShowToast.alertShortOfWhite(getActivity(),"请同意用户协议");
            return;
        }
        String name = editName.getText().toString();
        if(TextUtils.isEmpty(name)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsryhm);
            return;
        }

        String tel = editTel.getText().toString();
        if(TextUtils.isEmpty(tel)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsrsjh);
            return;
        }
        String code = editCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsryzm);
            return;
        }
        String pwd = editPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsrdlmm);
            return;
        }
        String pwd2 = editPwd2.getText().toString();
        if(TextUtils.isEmpty(pwd2)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qqrdlmm);
            return;
        }
        if(!pwd.equals(pwd2)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.ncsrdmmbt);
            return;
        }

        String email = editEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            ShowToast.alertShortOfWhite(getActivity(),R.string.qsryx);
            return;
        }
        // The arguments go in the order tel, name, pwd, code, email, which differs from the order
        // the fields are checked on screen.
        presenter.reg(tel,name,pwd,code,email);
    }

    @OnClick({R.id.textCheck,R.id.imgCheck})
    public void onTextCheckClicked() {
        isCheck=!isCheck;
        // The drawable whose name ends in an underscore shows the checked state, and the other
        // shows unchecked.
        imgCheck.setImageResource(isCheck?R.drawable.radio_check_blue_:R.drawable.radio_check_blue);
    }

    @OnClick(R.id.text)
    public void onTextClicked() {
        AssetsWordActivity.open(getActivity(), "agreement.docx");
    }

    @Override
    public void sendMsmRet(BaseRet ret) {
        // Only an isOk result starts the code countdown; any other result stops it.
        if(ret.isOk()){
            smsCodeUtils.start();
        }else{
            smsCodeUtils.stop();
        }
    }

    @Override
    public void regSucc() {
        // Closes the form, just as a login broadcast with login=true would.
        finish();
    }
}
