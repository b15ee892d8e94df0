/*
 * Runs a login screen that takes a phone number and an SMS code. Tapping textCode checks that the
 * number is not empty and asks the presenter to send a code. The presenter answers in sendMsmRet,
 * which starts or stops the SmsCodeUtils countdown that drives textCode. The login button checks
 * both fields and calls presenter.login, and loginSucc stores the result in the AppLL singleton
 * and closes the screen. A local broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and it also closes the screen when a successful login is broadcast.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.http.BaseRet;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.AppLL;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.LoginMode;
import com.wellelin.property.presenter.CodeLoginPresenter;
import com.wellelin.property.presenter.contract.CodeLoginContract;
import com.wellelin.property.utils.SmsCodeUtils;

public class CodeLoginActivity extends SimpleBaseActivity<CodeLoginPresenter> implements CodeLoginContract.View
{
	@BindView(R.id.editTel)
	EditText editTel;
	@BindView(R.id.editCode)
	EditText editCode;
	@BindView(R.id.textCode)
	TextView textCode;
	/**
	 * Built in onCreate only after binding, because it is handed textCode. Lifecycle calls are
	 * forwarded to it in onResume and onDestroy.
	 */
	private SmsCodeUtils              smsCodeUtils;
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Close this screen once a login has succeeded elsewhere
			if ("LoginAction.com.wellelin.property".equals(action))
			{
				// If the broadcast has no "login" extra, this defaults to false, so the screen
				// stays open.
				boolean login = intent.getBooleanExtra("login", false);
				if (login)
				{
					finish();
				}
			}
		}
	};

	/**
	 * Adds no extras and no intent flags, so the screen starts empty whatever the caller's state.
	 */
	public static void open (Context context)
	{
		Intent intent = new Intent(context, CodeLoginActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_login);
		// Must run before SmsCodeUtils is created, since binding is what fills textCode.
		ButterKnife.bind(this);

		presenter = new CodeLoginPresenter(this);
		smsCodeUtils = new SmsCodeUtils(textCode);

		IntentFilter intentFilter = new IntentFilter("LoginAction.com.wellelin.property");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

	}

	@Override protected void onResume ()
	{
		super.onResume();
		smsCodeUtils.onResume();
	}

	@Override protected void onDestroy ()
	{
		super.onDestroy();
		smsCodeUtils.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	@OnClick(R.id.textCode)
	public void onTextCodeClicked ()
	{
		String tel = editTel.getText().toString();
		// Only emptiness is checked here; any other check on the number is left to the presenter.
		if (TextUtils.isEmpty(tel))
		{
			ShowToast.alertShortOfWhite(getActivity(), R.string.qsrsjh);
		}
		else
		{
			presenter.sendMsm(tel);
		}
	}

	/**
	 * Presenter callback for the SMS request. Success starts the countdown on textCode, and
	 * failure calls stop.
	 */
	@Override public void sendMsmRet (BaseRet baseRet)
	{
		if (baseRet.isOk())
		{
			smsCodeUtils.start();
		}
		else
		{
			smsCodeUtils.stop();
		}
	}

	@OnClick(R.id.btnLogin)
	public void onBtnLoginClicked ()
	{
		String tel = editTel.getText().toString();
		// Both fields must be non-empty before the presenter is called, and each gives its own
		// toast.
		if (TextUtils.isEmpty(tel))
		{
			ShowToast.alertShortOfWhite(getActivity(), R.string.qsryhm);
		}
		else
		{
			String code = editCode.getText().toString();
			if (TextUtils.isEmpty(code))
			{
				ShowToast.alertShortOfWhite(getActivity(), R.string.qsryzm);
			}
			else
			{
				presenter.login(tel, code);
			}
		}
	}

	@Override public void loginSucc (LoginMode loginMode)
	{
		ShowToast.alertShortOfWhite(getActivity(), R.string.dengluchenggong);
		// AppLL is updated before finish so that screens shown after this one see the logged-in
		// state and LoginMode.
		AppLL appLL = AppLL.getAppLL();
		appLL.setLoginMode(loginMode);
		appLL.setLogin(true);
		finish();
	}
}
