package com.wellelin.property.adapter;

import android.content.Context;

import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

/**
 * Search results: rows as in the category lists; a tap hands the row on.
 */
public class SearchAdapter extends ListMsgAdapter {

    public SearchAdapter(Context context, List<ListMsgMode> modeList) {
        super(context, modeList);
    }

    public SearchAdapter setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        super.setOnAdapterClickListener(onAdapterClickListener);
        return this;
    }

    public interface OnAdapterClickListener extends ListMsgAdapter.OnAdapterClickListener {
    }
}
