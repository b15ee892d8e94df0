/*
 * Binds MyZoneActivity's avatar and name views with ButterKnife and attaches debounced click
 * listeners to three layout rows. The rows call onLayoutSelfClicked, onLayoutAttenClicked and
 * onLayoutReadClicked. The activity has no fields for these rows, so this class keeps them in its
 * view fields. unbind, which may run only once, nulls the activity's two fields and detaches those
 * three listeners.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.mylibrary.widget.photoView.RoundedImageView;
import com.wellelin.property.R;

public class MyZoneActivity_ViewBinding implements Unbinder {
  private MyZoneActivity target;

  private View view2131624149;

  private View view2131624151;

  private View view2131624152;

  @UiThread
  public MyZoneActivity_ViewBinding(MyZoneActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyZoneActivity_ViewBinding(final MyZoneActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view found is not a RoundedImageView.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    View view;
    // Click-only binding: the row is stored only in this class, so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.layoutSelf, "method 'onLayoutSelfClicked'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutSelfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAtten, "method 'onLayoutAttenClicked'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAttenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRead, "method 'onLayoutReadClicked'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutReadClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZoneActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.textName = null;

    // Removing each listener drops the activity reference it captured, so the rows no longer keep
    // the activity alive.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
  }
}
