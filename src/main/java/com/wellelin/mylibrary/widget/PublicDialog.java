/*
 * Wraps a Dialog around the dialog_public layout with a title, a content text and two buttons. The
 * constructor sets the layout and finds all four views at once, so the setters can be chained
 * before show(). One OnPublicDialogClick listener receives both button clicks and is looked up
 * when a click happens; with no listener set, a click only closes the dialog.
 */
package com.wellelin.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellelin.mylibrary.R;

/**
 * Confirm dialog: optional title, content, cancel and confirm buttons. The setters return this so
 * calls can be chained; either button dismisses the dialog, then reports the click.
 */
public class PublicDialog extends Dialog {

    private TextView textTitle;
    private TextView textContent;
    private TextView btnConfirm;
    private TextView btnCancel;
    /**
     * Read when a button is clicked, not when the dialog is built, so a listener set after show()
     * still receives clicks.
     */
    private OnPublicDialogClick onPublicDialogClick;

    public PublicDialog(Context context) {
        // The content view has to be set before the findViewById calls below, or they would find
        // nothing.
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_public);
        textTitle = findViewById(R.id.textTitle);
        textContent = findViewById(R.id.textContent);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss() has already run at this point, so a callback that opens another dialog
                // opens it after this one has closed.
                if (onPublicDialogClick != null) {
                    onPublicDialogClick.onConfirmClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPublicDialogClick != null) {
                    onPublicDialogClick.onCancelClick();
                }
            }
        });
    }

    /**
     * 标题，为空时不显示
     */
    public PublicDialog setTitle(String title) {
        textTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, and GONE also frees the title's space in the
        // layout, unlike INVISIBLE.
        textTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PublicDialog setContent(String content) {
        textContent.setText(content);
        return this;
    }

    public PublicDialog setContent(int resId) {
        // The int overload treats its argument as a string resource id; a number that is not a
        // valid resource id throws Resources.NotFoundException.
        textContent.setText(resId);
        return this;
    }

    public PublicDialog setConfirmBtnText(String text) {
        btnConfirm.setText(text);
        return this;
    }

    /**
     * 内容字号（sp）
     */
    public PublicDialog setTextSize(float size) {
        textContent.setTextSize(size);
        return this;
    }

    public PublicDialog setOnPublicDialogClick(OnPublicDialogClick onPublicDialogClick) {
        this.onPublicDialogClick = onPublicDialogClick;
        return this;
    }

    /**
     * Only the two buttons call these methods; closing the dialog with the back key or by touching
     * outside it calls neither.
     */
    public interface OnPublicDialogClick {
        void onConfirmClick();

        void onCancelClick();
    }
}
