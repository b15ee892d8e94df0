/*
 * Finds HtmlFragment's web view and header text views in the inflated layout and stores them in
 * the fragment's fields. It routes taps on the follow label to onTextAttenClicked. The follow
 * label's view is kept in textAttenView so unbind can detach that listener after clearing the
 * fragment's fields. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.wellelin.property.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class HtmlFragment_ViewBinding implements Unbinder {
  private HtmlFragment target;

  private View textAttenView;

  @UiThread
  public HtmlFragment_ViewBinding(final HtmlFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view serves both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.textAtten, "field 'textAtten' and method 'onTextAttenClicked'");
    target.textAtten = Utils.castView(view, R.id.textAtten, "field 'textAtten'", TextView.class);
    textAttenView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one's handling
    // is finished, so one quick double tap cannot send two follow messages.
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
    HtmlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.textTime = null;
    target.textTitle = null;
    target.textAtten = null;
    target.textReadNumb = null;

    // Detaching the listener stops the view from calling into the fragment after unbind.
    textAttenView.setOnClickListener(null);
    textAttenView = null;
  }
}
