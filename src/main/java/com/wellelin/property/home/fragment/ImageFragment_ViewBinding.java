/*
 * Finds ImageFragment's time, title, follow and read-count text views and layout1 in the inflated
 * layout and stores them in the fragment's fields. It routes taps on the follow label to
 * onTextAttenClicked. textAttenView keeps that view so unbind can remove its listener after
 * nulling the fragment's fields. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View textAttenView;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    View view;
    // Fetched as a plain View and cast separately because the view is both a field and a click
    // source, and the error text names both.
    view = Utils.findRequiredView(source, R.id.textAtten, "field 'textAtten' and method 'onTextAttenClicked'");
    target.textAtten = Utils.castView(view, R.id.textAtten, "field 'textAtten'", TextView.class);
    textAttenView = view;
    // Repeated taps that come before the first one's handling is finished are dropped, so a fast
    // double tap triggers onTextAttenClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextAttenClicked();
      }
    });
    target.textReadNumb = Utils.findRequiredViewAsType(source, R.id.textReadNumb, "field 'textReadNumb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.layout1 = null;
    target.textTitle = null;
    target.textAtten = null;
    target.textReadNumb = null;

    // Removing the listener ensures the view no longer reaches the fragment once the bindings are
    // cleared.
    textAttenView.setOnClickListener(null);
    textAttenView = null;
  }
}
