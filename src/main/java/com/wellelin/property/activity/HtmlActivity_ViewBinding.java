/*
 * Binds HtmlActivity to its layout: the web view, the title and textR are stored in the activity's
 * fields, and textR and imgBack each get a debounced click listener. The two listeners call
 * different onViewClicked overloads, and both clicked views are kept here so unbind can remove
 * their listeners.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds HtmlActivity's web view, title and file button, plus the back-icon and file clicks;
 * unbind() undoes it and may run only once.
 */
public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  /**
   * The two view fields hold the textR and imgBack views for unbind.
   */
  private View view2131624061;

  private View view2131624062;

  @UiThread
  public HtmlActivity_ViewBinding(HtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // textR is both a field and a click target, so one lookup serves both, and castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.textR, "field 'textR' and method 'onViewClicked'");
    target.textR = Utils.castView(view, R.id.textR, "field 'textR'", TextView.class);
    view2131624061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The textR click calls onViewClicked() with no argument.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    view2131624062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The imgBack click calls the onViewClicked(View) overload and passes the clicked view, so
        // the activity can tell which view was tapped.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is null after the first call, so a repeated unbind throws.
    this.target = null;

    target.webView = null;
    target.textTitle = null;
    target.textR = null;

    // Both listeners are removed so neither keeps the activity reachable.
    view2131624061.setOnClickListener(null);
    view2131624061 = null;
    view2131624062.setOnClickListener(null);
    view2131624062 = null;
  }
}
