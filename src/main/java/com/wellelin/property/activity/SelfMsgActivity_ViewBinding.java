/*
 * Connects a SelfMsgActivity's layout to its view fields and click handlers, and later removes
 * them. The constructor looks up each required view by id under the source view and assigns it to
 * the target. It attaches a debouncing listener to each clickable view and keeps a private
 * reference to it. unbind uses those references to detach the listeners after it nulls the
 * target's fields. A second unbind throws, because the target reference is cleared on the first.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.mylibrary.widget.photoView.RoundedImageView;
import com.wellelin.property.R;

public class SelfMsgActivity_ViewBinding implements Unbinder {
    private SelfMsgActivity target;

    /**
     * These references exist only so unbind can remove their listeners. layoutChangeNameView has
     * no matching field on the target.
     */
    private View iconView;
    private View layoutChangeTelView;
    private View layoutChangePwdView;
    private View btnLoginView;
    private View layoutChangeNameView;

    @UiThread
    public SelfMsgActivity_ViewBinding(SelfMsgActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelfMsgActivity_ViewBinding(final SelfMsgActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the icon field and its click handler, and castView rejects a
        // view that is not a RoundedImageView.
        view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onIconClicked'");
        target.icon = Utils.castView(view, R.id.icon, "field 'icon'", RoundedImageView.class);
        iconView = view;
        // The debounce ignores further taps until this one has been handled, so a quick double tap
        // opens the gallery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIconClicked();
            }
        });
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textTel = Utils.findRequiredViewAsType(source, R.id.textTel, "field 'textTel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutChangeTel, "field 'layoutChangeTel' and method 'onLayoutChangeTelClicked'");
        target.layoutChangeTel = Utils.castView(view, R.id.layoutChangeTel, "field 'layoutChangeTel'", LinearLayout.class);
        layoutChangeTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutChangeTelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutChangePwd, "field 'layoutChangePwd' and method 'onLayoutChangePwdClicked'");
        target.layoutChangePwd = Utils.castView(view, R.id.layoutChangePwd, "field 'layoutChangePwd'", LinearLayout.class);
        layoutChangePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutChangePwdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onBtnLoginClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLoginClicked();
            }
        });
        // This view is bound for its click alone; the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.layoutChangeName, "method 'onLayoutChangeNameClicked'");
        layoutChangeNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutChangeNameClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfMsgActivity target = this.target;
        // Guards against a repeated unbind: the null target is the only sign that the bindings are
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.textName = null;
        target.textTel = null;
        target.layoutChangeTel = null;
        target.layoutChangePwd = null;
        target.btnLogin = null;

        // Listeners are detached before the references are dropped, because each anonymous
        // listener holds the activity through the captured target parameter.
        iconView.setOnClickListener(null);
        iconView = null;
        layoutChangeTelView.setOnClickListener(null);
        layoutChangeTelView = null;
        layoutChangePwdView.setOnClickListener(null);
        layoutChangePwdView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        layoutChangeNameView.setOnClickListener(null);
        layoutChangeNameView = null;
    }
}
