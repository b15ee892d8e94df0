/*
 * Connects a RegActivity's layout to its view fields and click handlers, and later takes that
 * wiring apart. The constructor finds each view by id in the source view and stores it on the
 * target activity. For each clickable view it also keeps a private reference, which unbind needs
 * to remove that view's listener. unbind works once per binding: it drops the target reference
 * first, then nulls every field it set and detaches every listener it added.
 */
package com.wellelin.property.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellelin.property.R;

public class RegActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind relies on it to detect a repeated call.
     */
    private RegActivity target;

    /**
     * These references exist only so unbind can detach their listeners. textCheckView and textView
     * have no matching field on the target.
     */
    private View textCodeView;
    private View btnLoginView;
    private View imgCheckView;
    private View textCheckView;
    private View textView;

    @UiThread
    public RegActivity_ViewBinding(RegActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegActivity_ViewBinding(final RegActivity target, View source) {
        this.target = target;

        View view;
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
        // One lookup serves both the field and the click handler. castView then checks the type,
        // so a layout view of the wrong class fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.textCode, "field 'textCode' and method 'onTextCodeClicked'");
        target.textCode = Utils.castView(view, R.id.textCode, "field 'textCode'", TextView.class);
        textCodeView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextCodeClicked();
            }
        });
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
        target.editPwd2 = Utils.findRequiredViewAsType(source, R.id.editPwd2, "field 'editPwd2'", EditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onBtnLoginClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnLoginClicked();
            }
        });
        // The check image and the check label call the same handler, so tapping either one runs
        // identical code.
        view = Utils.findRequiredView(source, R.id.imgCheck, "field 'imgCheck' and method 'onTextCheckClicked'");
        target.imgCheck = Utils.castView(view, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
        imgCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextCheckClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textCheck, "method 'onTextCheckClicked'");
        textCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextCheckClicked();
            }
        });
        // This view is bound for its click only; the target gets no field for it.
        view = Utils.findRequiredView(source, R.id.text, "method 'onTextClicked'");
        textView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegActivity target = this.target;
        // The target reference is the only record of bound state, so a second call throws instead
        // of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.editTel = null;
        target.editCode = null;
        target.textCode = null;
        target.editPwd = null;
        target.editPwd2 = null;
        target.editEmail = null;
        target.btnLogin = null;
        target.imgCheck = null;

        // Each anonymous listener captures the final target parameter. Removing them stops the
        // views from keeping the activity reachable after unbind.
        textCodeView.setOnClickListener(null);
        textCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        imgCheckView.setOnClickListener(null);
        imgCheckView = null;
        textCheckView.setOnClickListener(null);
        textCheckView = null;
        textView.setOnClickListener(null);
        textView = null;
    }
}
