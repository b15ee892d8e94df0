/*
 * Connects AboutActivity to its layout: the constructor finds each view by id and either stores it
 * in one of the activity's fields or gives it a click listener that calls an activity method. Each
 * clickable view is also kept in a field here, so unbind can remove its listener later. A missing
 * id or a view of the wrong type makes the Utils lookup throw, naming the field or method it was
 * looking for.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.mylibrary.widget.flyindicaor.FlycoPageIndicaor;
import com.wellelin.property.R;

/**
 * Binds AboutActivity's indicator, banner pager and web view, plus the back and three bottom
 * clicks; unbind() undoes it and may run only once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that to refuse a second call.
   */
  private AboutActivity target;

  /**
   * The four view fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131624065;

  private View view2131624066;

  private View view2131624067;

  private View view2131624068;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, the whole activity layout, so setContentView must
    // already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FlycoPageIndicaor.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    view2131624065 = view;
    // The debouncing listener ignores clicks that come right after a handled click, until the main
    // thread re-enables it, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBott1, "method 'onTextBott1Clicked'");
    view2131624066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBott1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBott2, "method 'onTextBott2Clicked'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBott2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBott3, "method 'onTextBott3Clicked'");
    view2131624068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBott3Clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the field can be cleared first and a second call fails at the
    // check above.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPage = null;
    target.webView = null;

    // Removing each listener drops the listener's reference to the activity, so these views no
    // longer keep it reachable.
    view2131624065.setOnClickListener(null);
    view2131624065 = null;
    view2131624066.setOnClickListener(null);
    view2131624066 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
    view2131624068.setOnClickListener(null);
    view2131624068 = null;
  }
}
