/*
 * Connects MainActivity's layout to the activity with ButterKnife. The constructor looks up each
 * required view under a root view and stores typed references in the activity's fields. It also
 * attaches debounced click listeners that call the matching handler method on the activity. Views
 * that carry only a click handler have no field on the activity, so they are kept in this class's
 * private view fields. unbind reverses all of this and may run only once: it nulls the activity's
 * fields and removes each listener so the views no longer reach the activity.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wellelin.mylibrary.widget.flyindicaor.FlycoPageIndicaor;
import com.wellelin.property.R;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bindings; it becomes null after unbind, and that null is how a
   * second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each of the sixteen view fields from here on holds one view that got a click listener in the
   * constructor, so unbind can detach that listener later.
   */
  private View view2131624136;

  private View view2131624137;

  private View view2131624138;

  private View view2131624139;

  private View view2131624048;

  private View view2131624126;

  private View view2131624142;

  private View view2131624140;

  private View view2131624119;

  private View view2131624123;

  private View view2131624130;

  private View view2131624131;

  private View view2131624132;

  private View view2131624141;

  private View view2131624145;

  private View view2131624146;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has the wrong
    // class, so a layout mismatch shows up here at bind time rather than as a null later.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.mContentViewPager, "field 'mContentViewPager'", ViewPager.class);
    // The local view is reused for every click-bound lookup, and each result is copied into its
    // own field before the next lookup overwrites it.
    View view;
    // Binds both a field and a click handler: the view is found once untyped, then cast for the
    // field, and the same instance gets the listener. The description names both uses so an error
    // message points at each of them.
    view = Utils.findRequiredView(source, R.id.textGuquan, "field 'textGuquan' and method 'onTextGuquanClicked'");
    target.textGuquan = Utils.castView(view, R.id.textGuquan, "field 'textGuquan'", TextView.class);
    view2131624136 = view;
    // DebouncingOnClickListener passes clicks to doClick but suppresses rapid repeat taps, so a
    // double tap reaches onTextGuquanClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextGuquanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textZhengzhi, "field 'textZhengzhi' and method 'onTextZhengzhiClicked'");
    target.textZhengzhi = Utils.castView(view, R.id.textZhengzhi, "field 'textZhengzhi'", TextView.class);
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextZhengzhiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textShiwuzican, "field 'textShiwuzican' and method 'onTextShiwuzicanClicked'");
    target.textShiwuzican = Utils.castView(view, R.id.textShiwuzican, "field 'textShiwuzican'", TextView.class);
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextShiwuzicanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textWangluojinjia, "field 'textWangluojinjia' and method 'onTextWangluojinjiaClicked'");
    target.textWangluojinjia = Utils.castView(view, R.id.textWangluojinjia, "field 'textWangluojinjia'", TextView.class);
    view2131624139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextWangluojinjiaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onIconClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    view2131624048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClicked();
      }
    });
    // Same field-plus-handler pattern as above; icon, just before, is cast to ImageView, so
    // changing that layout element to another widget type makes castView throw.
    view = Utils.findRequiredView(source, R.id.textCity, "field 'textCity' and method 'onTextCityClicked'");
    target.textCity = Utils.castView(view, R.id.textCity, "field 'textCity'", TextView.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextCityClicked();
      }
    });
    // textReadNumb and iconCity are field-only bindings with no listener, so they need no view
    // field in this class.
    target.textReadNumb = Utils.findRequiredViewAsType(source, R.id.textReadNumb, "field 'textReadNumb'", TextView.class);
    target.iconCity = Utils.findRequiredViewAsType(source, R.id.iconCity, "field 'iconCity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textMsg, "field 'textMsg' and method 'onTextMsgClicked'");
    // textMsg gets the found View without a castView step, so this layout element may be any View
    // type.
    target.textMsg = view;
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextMsgClicked();
      }
    });
    target.textNameCity = Utils.findRequiredViewAsType(source, R.id.textNameCity, "field 'textNameCity'", TextView.class);
    // The field name differs from its id: circleIndicator is bound to R.id.indicator, so renaming
    // either side must keep the pair in step.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", FlycoPageIndicaor.class);
    target.iconCity2 = Utils.findRequiredViewAsType(source, R.id.iconCity2, "field 'iconCity2'", ImageView.class);
    target.textNameCity2 = Utils.findRequiredViewAsType(source, R.id.textNameCity2, "field 'textNameCity2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFlhbTextView, "field 'mFlhbTextView' and method 'onMFlhbTextViewClicked'");
    target.mFlhbTextView = Utils.castView(view, R.id.mFlhbTextView, "field 'mFlhbTextView'", TextView.class);
    view2131624140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFlhbTextViewClicked();
      }
    });
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    // From here on the views carry only a click handler and the activity has no field for them.
    // That makes the view fields in this class the only references unbind can use to clear their
    // listeners.
    view = Utils.findRequiredView(source, R.id.textSearch, "method 'onTextSearchClicked'");
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHelp, "method 'onImgHelpClicked'");
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgHelpClicked();
      }
    });
    // The three tab views each call their own handler rather than one shared handler with an
    // index.
    view = Utils.findRequiredView(source, R.id.textTab1, "method 'onTextTab1Clicked'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextTab1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textTab2, "method 'onTextTab2Clicked'");
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextTab2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textTab3, "method 'onTextTab3Clicked'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextTab3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mJdalTextView, "method 'onMJdalTextViewClicked'");
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMJdalTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutTextView, "method 'onMAboutTextViewClicked'");
    view2131624145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMAboutTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textMyZoneView, "method 'onTextMyZoneViewClicked'");
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextMyZoneViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binder as unbound, even if a later step in
    // this method fails.
    this.target = null;

    // After this, any MainActivity code that reads these fields sees null instead of a view.
    target.mBanner = null;
    target.mContentViewPager = null;
    target.textGuquan = null;
    target.textZhengzhi = null;
    target.textShiwuzican = null;
    target.textWangluojinjia = null;
    target.icon = null;
    target.textCity = null;
    target.textReadNumb = null;
    target.iconCity = null;
    target.textMsg = null;
    target.textNameCity = null;
    target.circleIndicator = null;
    target.iconCity2 = null;
    target.textNameCity2 = null;
    target.mFlhbTextView = null;
    target.smartLayout = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from the view tree.
    view2131624136.setOnClickListener(null);
    view2131624136 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624138.setOnClickListener(null);
    view2131624138 = null;
    view2131624139.setOnClickListener(null);
    view2131624139 = null;
    view2131624048.setOnClickListener(null);
    view2131624048 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
    view2131624140.setOnClickListener(null);
    view2131624140 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624145.setOnClickListener(null);
    view2131624145 = null;
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
  }
}
