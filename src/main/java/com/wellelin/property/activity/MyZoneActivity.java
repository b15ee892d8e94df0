/*
 * Profile screen that shows the signed-in user's name and avatar and opens SelfMsgActivity or
 * AttenListActivity in one of two modes. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, closes the screen when a login-state broadcast reports logged out.
 * onResume reloads the name and avatar from LoginMode on every return, or blanks the name when the
 * isLogin check fails.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.widget.photoView.RoundedImageView;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.utils.GlideUtils;

public class MyZoneActivity extends SimpleBaseActivity {

    @BindView(R.id.icon)
    RoundedImageView icon;
    @BindView(R.id.textName)
    TextView textName;

    public static void open(Context context){
        Intent intent = new Intent(context,MyZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myzone);
        ButterKnife.bind(this);

        // This action string must equal the one the receiver compares against and the one used by
        // whoever sends the login-state broadcast.
        IntentFilter intentFilter = new IntentFilter("LoginAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,intentFilter);
    }



    /**
     * A field initializer, so the receiver already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("LoginAction.com.wellelin.property".equals(action)){
                // A broadcast without the "login" extra counts as logged out and also finishes the
                // screen.
                boolean login = intent.getBooleanExtra("login", false);
                if(!login){
                    finish();
                }
            }
        }
    };

    @Override
    protected void asynRun() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed while another screen was in front appear when
        // this one returns.
        if(isLogin(false)){
            LoginMode mode = LoginMode.getMode(getActivity());
            textName.setText(mode.userName);
            GlideUtils.displayOfUrl(getActivity(),icon,mode.headImageUrl);
        }else{
            textName.setText("");
        }
    }

    @OnClick(R.id.layoutSelf)
    public void onLayoutSelfClicked() {
        // When the isLogin check fails the tap does nothing more here; the profile screen opens
        // only for a logged-in user.
        if(!isLogin()){
            return;
        }
        SelfMsgActivity.open(getActivity(),icon,textName);
    }


    @OnClick(R.id.layoutAtten)
    public void onLayoutAttenClicked() {
        // AttenListActivity takes a mode number: 0 for this row and 1 for the read row below.
        AttenListActivity.open(getActivity(),0);
    }

    @OnClick(R.id.layoutRead)
    public void onLayoutReadClicked() {
        AttenListActivity.open(getActivity(),1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
}
