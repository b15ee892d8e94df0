/*
 * Connects SearchActivity's fields to views in its layout and forwards two clicks to the
 * activity's handlers. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor then looks up each view, fails on any that is missing, and keeps the
 * click views so that unbind can detach their listeners. unbind clears the target reference before
 * anything else, so a second call throws.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellelin.property.R;

/**
 * Binds SearchActivity's keyword field, clear icon, refresh layout and list, plus the clear and
 * search clicks; unbind() undoes it and may run only once.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clear icon, kept here so unbind can remove its listener after the activity's field is
   * nulled.
   */
  private View view2131624063;

  /**
   * The search button, held only here because the activity has no field for it.
   */
  private View view2131624064;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", EditText.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'onImgClearClicked'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    view2131624063 = view;
    // ButterKnife's debouncing listener drops a repeat tap that comes in before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClearClicked();
      }
    });
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textSearch, "method 'onTextSearchClicked'");
    view2131624064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSearchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Nulling target first makes a second unbind fail here rather than on the already cleared
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imgClear = null;
    target.smartLayout = null;
    target.listView = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    view2131624063.setOnClickListener(null);
    view2131624063 = null;
    view2131624064.setOnClickListener(null);
    view2131624064 = null;
  }
}
