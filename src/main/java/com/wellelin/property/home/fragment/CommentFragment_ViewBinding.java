/*
 * Binds CommentFragment's list, refresh layout, input field, send button and input container from
 * a root view the caller provides, and routes send taps to onBtnSendClicked. Only the two-argument
 * constructor exists, so the fragment must pass its inflated view. The send button is also kept on
 * this object so unbind can remove its listener after the fragment's fields are cleared; a second
 * unbind throws.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellelin.property.R;

/**
 * Binds the comment list, refresh layout, input row and the send click. unbind nulls them and
 * removes the listener.
 */
public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Held separately from target.btnSend so the listener can still be detached after that field is
   * set to null.
   */
  private View btnSendView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing, and the message names the field that needed it.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    View view;
    // One lookup provides both the btnSend field and the click target.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onBtnSendClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // Debounced, so a quick second tap on send is dropped while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendClicked();
      }
    });
    target.layoutEditRoot = Utils.findRequiredViewAsType(source, R.id.layoutEditRoot, "field 'layoutEditRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // After the first unbind target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.smartLayout = null;
    target.editContent = null;
    target.btnSend = null;
    target.layoutEditRoot = null;

    // Removing the listener releases the anonymous class, which still refers to the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
