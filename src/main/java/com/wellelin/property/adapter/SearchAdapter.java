package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

/**
 * Search results: title and time; a tap hands the row on.
 */
public class SearchAdapter extends SuperRecyclerAdapter<ListMsgMode> {

    private OnAdapterClickListener onAdapterClickListener;

    public SearchAdapter(Context context, List<ListMsgMode> modeList) {
        super(context, modeList);
    }

    public SearchAdapter setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_msg;
    }

    @Override
    public ViewHolder<ListMsgMode> getViewHolder(View view) {
        return new Holder(view);
    }

    class Holder extends ViewHolder<ListMsgMode> {
        TextView textTitle;
        TextView textTime;

        Holder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textTitle);
            textTime = itemView.findViewById(R.id.textTime);
            itemView.setOnClickListener(v -> {
                if (mode != null && onAdapterClickListener != null)
                    onAdapterClickListener.onAdapterClicked(mode);
            });
        }

        @Override
        public void setData(ListMsgMode mode) {
            super.setData(mode);
            if (mode == null) return;
            textTitle.setText(mode.title);
            textTime.setText(mode.getTime());
        }
    }

    public interface OnAdapterClickListener {
        void onAdapterClicked(ListMsgMode mode);
    }
}
