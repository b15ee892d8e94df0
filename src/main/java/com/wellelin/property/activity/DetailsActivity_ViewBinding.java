/*
 * Connects DetailsActivity to the views under a root view. It fills the title, tabs, frame, float
 * button, share view and title bar fields. Clicks on textR, floatBtn and textShar are routed
 * through debouncing listeners to onViewClicked, onFloatBtnClicked and onTextSharClicked. unbind
 * clears every field and detaches each listener, once only.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.mylibrary.widget.TabRadioButton;
import com.wellelin.property.R;

public class DetailsActivity_ViewBinding implements Unbinder
{
	private DetailsActivity target;

	/**
	 * One reference per clickable view, so that unbind can remove its listener.
	 */
	private View view2131624109;
	private View view2131624114;
	private View view2131624115;

	@UiThread
	public DetailsActivity_ViewBinding (DetailsActivity target)
	{
		// The window's decor view is the root, so each required id must be in the activity's own
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DetailsActivity_ViewBinding (final DetailsActivity target, View source)
	{
		this.target = target;

		View view;
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
		// textR is both a field and a click source, so one lookup serves both before the cast.
		view = Utils.findRequiredView(source, R.id.textR, "field 'textR' and method 'onViewClicked'");
		target.textR = Utils.castView(view, R.id.textR, "field 'textR'", TextView.class);
		view2131624109 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onViewClicked();
			}
		});
		// radio1 and radio2 get no listener here, because the activity attaches its own in
		// onCreate.
		target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", TabRadioButton.class);
		target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", TabRadioButton.class);
		target.layoutFrame = Utils.findRequiredViewAsType(source, R.id.layoutFrame, "field 'layoutFrame'",
				FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.floatBtn, "field 'floatBtn' and method 'onFloatBtnClicked'");
		target.floatBtn = Utils.castView(view, R.id.floatBtn, "field 'floatBtn'", FloatingActionButton.class);
		view2131624114 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onFloatBtnClicked();
			}
		});
		// textShar is kept as a plain View, with no cast.
		view = Utils.findRequiredView(source, R.id.textShar, "field 'textShar' and method 'onTextSharClicked'");
		target.textShar = view;
		view2131624115 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onTextSharClicked();
			}
		});
		// Stored only as a field. The activity uses it as the anchor for the share popup.
		target.layoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'layoutTitle'");
	}

	@Override
	@CallSuper public void unbind ()
	{
		DetailsActivity target = this.target;
		// Calling unbind a second time throws, because target was cleared on the first call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textTitle = null;
		target.textR = null;
		target.radio1 = null;
		target.radio2 = null;
		target.layoutFrame = null;
		target.floatBtn = null;
		target.textShar = null;
		target.layoutTitle = null;

		// Listeners are removed so that the views stop calling into the activity after unbind.
		view2131624109.setOnClickListener(null);
		view2131624109 = null;
		view2131624114.setOnClickListener(null);
		view2131624114 = null;
		view2131624115.setOnClickListener(null);
		view2131624115 = null;
	}
}
