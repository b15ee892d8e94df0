/*
 * Shows AttenMode rows with their document and category names, and reports a tapped row to one
 * optional listener. Each holder registers itself as its row's click listener when it is created.
 * The holder forwards its current mode on a tap, so the listener receives whichever row the holder
 * shows at that moment.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.AttenMode;

import java.util.List;

/**
 * Rows of followed or read documents; a tap hands the row to the listener.
 */
public class AttenListAdapter extends SuperRecyclerAdapter<AttenMode> {

    /**
     * Stays null until it is set, and taps are ignored while it is null.
     */
    private OnAdapterClickListener onAdapterClickListener;

    public AttenListAdapter(Context context, List<AttenMode> modeList) {
        super(context, modeList);
    }

    /**
     * Returns the adapter so that setting the listener can be chained onto construction.
     */
    public AttenListAdapter setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_atten_list;
    }

    @Override
    public ViewHolder<AttenMode> getViewHolder(View view) {
        return new AttenHolder(view);
    }

    /**
     * Acts as both the view holder and the click listener for its row.
     */
    class AttenHolder extends ViewHolder<AttenMode> implements View.OnClickListener {
        TextView textDocName;
        TextView textCategory;

        AttenHolder(View itemView) {
            super(itemView);
            textDocName = itemView.findViewById(R.id.textDocName);
            textCategory = itemView.findViewById(R.id.textCategory);
            // The whole row is clickable, not only the text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(AttenMode attenMode) {
            super.setData(attenMode);
            // A null row still passes through the base setData, but the text views are left as
            // they were.
            if (attenMode == null) return;
            textDocName.setText(attenMode.documentName);
            textCategory.setText(attenMode.categoryName);
        }

        @Override
        public void onClick(View view) {
            // Both the listener and the holder's mode must be non-null, so a tap that comes before
            // a row is bound does nothing.
            if (onAdapterClickListener != null && mode != null) onAdapterClickListener.onAdapterClicked(mode);
        }
    }

    public interface OnAdapterClickListener {
        void onAdapterClicked(AttenMode ret);
    }
}
