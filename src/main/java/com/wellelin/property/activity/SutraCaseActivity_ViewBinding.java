/*
 * Binds SutraCaseActivity's listView field and three click handlers to views inside a source view,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * source. The two-argument constructor finds each view by id, sets debouncing click listeners that
 * call the activity's handlers, and keeps the clicked views so unbind can detach them. unbind
 * clears everything and may succeed only once.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class SutraCaseActivity_ViewBinding implements Unbinder {
  private SutraCaseActivity target;

  /**
   * Each of these three fields holds one clicked view, so unbind can remove its listener and drop
   * the reference.
   */
  private View view2131624095;

  private View view2131624096;

  private View view2131624097;

  @UiThread
  public SutraCaseActivity_ViewBinding(SutraCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SutraCaseActivity_ViewBinding(final SutraCaseActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is not an ExpandableListView. The text names the
    // field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.textBott1, "method 'onTextBott1Clicked'");
    view2131624095 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before they reach the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBott1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBott2, "method 'onTextBott2Clicked'");
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBott2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBott3, "method 'onTextBott3Clicked'");
    view2131624097 = view;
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
    SutraCaseActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the views are released is what makes the check above catch a
    // repeat call.
    this.target = null;

    target.listView = null;

    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624096.setOnClickListener(null);
    view2131624096 = null;
    view2131624097.setOnClickListener(null);
    view2131624097 = null;
  }
}
