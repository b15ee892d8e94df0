/*
 * Binds WordActivity's FrameLayout field and sends taps on tvEditOpen to onViewClicked. Views are
 * found from the window's decor view when only the activity is given. The tapped view is kept on
 * this object so unbind can detach its listener once the field is cleared.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds WordActivity's reader frame and its open-outside click. unbind clears them and may run only
 * once.
 */
public class WordActivity_ViewBinding implements Unbinder
{
	private WordActivity target;

	/**
	 * The tvEditOpen view, kept only so unbind can clear its listener.
	 */
	private View view2131624130;

	@UiThread
	public WordActivity_ViewBinding (WordActivity target)
	{
		// Requires the activity's content view to be set, since lookups start at the decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WordActivity_ViewBinding (final WordActivity target, View source)
	{
		this.target = target;

		View view;
		target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
		// A missing tvEditOpen throws at bind time, and the message names onViewClicked.
		view = Utils.findRequiredView(source, R.id.tvEditOpen, "method 'onViewClicked'");
		view2131624130 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick (View p0)
			{
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper public void unbind ()
	{
		WordActivity target = this.target;
		// The first unbind nulls target, so any later call fails here.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fl = null;

		// Removing the listener releases the anonymous class that refers to the activity.
		view2131624130.setOnClickListener(null);
		view2131624130 = null;
	}
}
