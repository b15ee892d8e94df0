/*
 * Binds LoginActivity to its layout: the phone and password EditTexts are stored in the activity's
 * fields, and four views each get a debounced listener that calls a separate activity method.
 * Every clicked view is kept here so unbind can remove its listener; a missing id makes the lookup
 * throw, naming the field or method.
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
 * Binds LoginActivity's two fields and four click handlers. unbind may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The four view fields hold btnLogin, textReg, textSearch and viewW, in that order, for unbind.
   */
  private View view2131624105;

  private View view2131624110;

  private View view2131624111;

  private View view2131624112;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClicked'");
    view2131624105 = view;
    // Debouncing drops a click that arrives right after another handled one, so a double tap on
    // the login button runs onBtnLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textReg, "method 'onTextRegClicked'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextRegClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textSearch, "method 'onTextSearchClicked'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSearchClicked();
      }
    });
    // viewW is the one view bound to the general onViewClicked method rather than a handler named
    // after it.
    view = Utils.findRequiredView(source, R.id.viewW, "method 'onViewClicked'");
    view2131624112 = view;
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
    LoginActivity target = this.target;
    // target is null once unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTel = null;
    target.editPwd = null;

    // Each listener is removed so the views stop referencing the activity.
    view2131624105.setOnClickListener(null);
    view2131624105 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
  }
}
