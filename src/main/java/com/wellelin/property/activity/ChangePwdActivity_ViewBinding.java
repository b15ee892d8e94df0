/*
 * Binds ChangePwdActivity to its layout: the three password EditTexts are stored in the activity's
 * fields, and a debounced click on textRegister calls onViewClicked. The textRegister view is kept
 * here only so unbind can remove its listener; a missing id makes the lookup throw, naming the
 * field or method.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds ChangePwdActivity's three password fields and the save click. unbind may run only once.
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The textRegister view, held for unbind; the activity has no field for it.
   */
  private View view2131624120;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Looks views up in the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.editOldPwd, "field 'editOldPwd'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    target.editPwd2 = Utils.findRequiredViewAsType(source, R.id.editPwd2, "field 'editPwd2'", EditText.class);
    // The same textRegister id as in the name screen's layout serves as this screen's save button.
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
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails at the check above.
    this.target = null;

    target.editOldPwd = null;
    target.editPwd = null;
    target.editPwd2 = null;

    // Removing the listener releases its reference to the activity.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
  }
}
