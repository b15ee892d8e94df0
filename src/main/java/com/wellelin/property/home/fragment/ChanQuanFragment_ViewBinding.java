/*
 * Finds ChanQuanFragment's RecyclerView in the inflated layout and stores it in the fragment's
 * field when constructed. unbind clears that field. It also nulls its own target, so unbind works
 * once and throws IllegalStateException on a second call.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class ChanQuanFragment_ViewBinding implements Unbinder {
  private ChanQuanFragment target;

  @UiThread
  public ChanQuanFragment_ViewBinding(ChanQuanFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field if the id is missing
    // or the view is not a RecyclerView.
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.mContentRecyclerView, "field 'mContentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanQuanFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRecyclerView = null;
  }
}
