/*
 * Binds SelectCityActivity's RecyclerView field and routes taps on the back icon to onViewClicked.
 * The convenience constructor searches from the window's decor view. The click view is stored so
 * that unbind can remove its listener after the activity's field is cleared.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

/**
 * Binds SelectCityActivity's list and its back-icon click; unbind() undoes it and may run only once.
 */
public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * The back icon, which has no field on the activity, so this is its only reference for unbind.
   */
  private View view2131624060;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Needs the activity's content view to be set already, since every lookup starts at the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    // Throws if the layout has no imgBack, with the description naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    view2131624060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view2131624060.setOnClickListener(null);
    view2131624060 = null;
  }
}
