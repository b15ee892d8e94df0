/*
 * Assigns TemplActivity's list, back icon and bottom bar fields from its layout and nulls them
 * again on unbind. No click listeners are attached, so no views are kept on this object.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds TemplActivity's list, back icon and bottom bar; unbind() nulls them and may run only once.
 */
public class TemplActivity_ViewBinding implements Unbinder {
  private TemplActivity target;

  @UiThread
  public TemplActivity_ViewBinding(TemplActivity target) {
    // Looks up views from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplActivity_ViewBinding(TemplActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    // findRequiredView returns a plain View, so imgBack and layoutBott are bound without a cast.
    target.imgBack = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.layoutBott = Utils.findRequiredView(source, R.id.layoutBott, "field 'layoutBott'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplActivity target = this.target;
    // Detects a repeated unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.imgBack = null;
    target.layoutBott = null;
  }
}
