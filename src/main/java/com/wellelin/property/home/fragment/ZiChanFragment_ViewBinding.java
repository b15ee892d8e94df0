/*
 * Binds ZiChanFragment.mContentRecyclerView to the view with that id under the given root,
 * throwing if it is absent or of another type. unbind clears the field and the target, so calling
 * unbind twice throws IllegalStateException.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class ZiChanFragment_ViewBinding implements Unbinder {
  private ZiChanFragment target;

  @UiThread
  public ZiChanFragment_ViewBinding(ZiChanFragment target, View source) {
    this.target = target;

    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.mContentRecyclerView, "field 'mContentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiChanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRecyclerView = null;
  }
}
