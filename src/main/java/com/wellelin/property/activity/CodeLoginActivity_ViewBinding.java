/*
 * Connects CodeLoginActivity to the views under a root view. It fills editTel, editCode and
 * textCode, and routes clicks on textCode and btnLogin through debouncing listeners to
 * onTextCodeClicked and onBtnLoginClicked. unbind undoes all of this once.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class CodeLoginActivity_ViewBinding implements Unbinder
{
	private CodeLoginActivity target;

	private View view2131624108;
	private View view2131624105;

	@UiThread
	public CodeLoginActivity_ViewBinding (CodeLoginActivity target)
	{
		// Uses the window's decor view as the root, so every required id must be in the activity's
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CodeLoginActivity_ViewBinding (final CodeLoginActivity target, View source)
	{
		this.target = target;

		View view;
		target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
		target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
		// textCode is both an injected field and a click source, so it is looked up once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'onTextCodeClicked'");
		target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
		// Kept so that unbind can detach the listener.
		view2131624108 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onTextCodeClicked();
			}
		});
		// btnLogin gets only a listener and is never stored on the activity.
		view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClicked'");
		view2131624105 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onBtnLoginClicked();
			}
		});
	}

	@Override
	@CallSuper public void unbind ()
	{
		CodeLoginActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editTel = null;
		target.editCode = null;
		target.textCode = null;

		view2131624108.setOnClickListener(null);
		view2131624108 = null;
		view2131624105.setOnClickListener(null);
		view2131624105 = null;
	}
}
