/*
 * Binds ChangeNameActivity to its layout: the name EditText and the title TextView go into the
 * activity's fields, and a debounced click on textRegister calls onViewClicked. The clicked view
 * is kept here only so unbind can remove its listener.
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

/**
 * Binds ChangeNameActivity's field, title and save click. unbind may run only once.
 */
public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  /**
   * Holds the textRegister view for unbind; the activity has no field for it.
   */
  private View view2131624120;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Uses the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // Only textRegister gets a listener, and it is not stored in any of the activity's fields.
    view = Utils.findRequiredView(source, R.id.textRegister, "method 'onViewClicked'");
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    // Refuses a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.textTitle = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
  }
}
