/*
 * Fills PdfFragment's layoutTitle and fl fields from the root view when constructed. unbind drops
 * the target and then nulls both fields.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds the title bar (hidden by the fragment) and the reader frame. unbind nulls them.
 */
public class PdfFragment_ViewBinding implements Unbinder {
  private PdfFragment target;

  @UiThread
  public PdfFragment_ViewBinding(PdfFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    // Both lookups are required, so a layout without either id, or with the wrong widget type
    // there, fails here at bind time rather than later in the fragment.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfFragment target = this.target;
    // A repeated unbind throws, and target is cleared before the fields so the work runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.fl = null;
  }
}
