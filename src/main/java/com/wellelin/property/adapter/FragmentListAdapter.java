/*
 * Lists ListMsgModes for the home tab and shows a day heading on a row only when that row is the
 * first of its day and the day was chosen by setTitleInt. Each bind asks headOf, which walks
 * modeList from the top and compares the day part of createTime. Same-day rows therefore get one
 * heading no matter where they sit in the list. Changing titleInt redraws every row, and taps send
 * the row to an optional listener.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

/**
 * Home tab list. Each day given by setTitleInt (yyyyMMdd) heads the first row of that day.
 */
public class FragmentListAdapter extends SuperRecyclerAdapter<ListMsgMode> {

    /**
     * Starts empty so that no row shows a heading until setTitleInt is called. headOf iterates
     * this array directly, so it must not be null.
     */
    private int[] titleInt = new int[0];
    private OnAdapterClickListener onAdapterClickListener;

    public FragmentListAdapter(Context context, List<ListMsgMode> modeList) {
        super(context, modeList);
    }

    public FragmentListAdapter setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
        return this;
    }

    public void setTitleInt(int[] titleInt) {
        this.titleInt = titleInt;
        // A full redraw is needed because any row's heading may change with the new days.
        notifyDataSetChanged();
    }

    // createTime is yyyyMMddHHmmss
    private static int dayOf(ListMsgMode mode) {
        // Dividing by 1000000 drops the six digits HHmmss, so yyyyMMddHHmmss becomes yyyyMMdd,
        // which can be compared with the values in titleInt.
        return (int) (mode.createTime / 1000000L);
    }

    /** The day heading this row, or 0 when an earlier row has the same day or the day is no title. */
    final int headOf(ListMsgMode mode) {
        int day = dayOf(mode);
        // Rows are matched by identity, so mode is found only as the same object that is in
        // modeList.
        for (ListMsgMode m : modeList) {
            if (m == mode) {
                for (int t : titleInt) {
                    if (t == day) return day;
                }
                return 0;
            }
            // An earlier row with the same day owns the heading, so this row gets none.
            if (dayOf(m) == day) return 0;
        }
        // Reached only when mode is not in modeList.
        return 0;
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
        TextView textDay;
        TextView textTitle;
        TextView textTime;

        Holder(View itemView) {
            super(itemView);
            textDay = itemView.findViewById(R.id.textDay);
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
            // Because headOf scans the list on every bind, binding cost grows with the number of
            // rows before this one.
            textDay.setVisibility(headOf(mode) != 0 ? View.VISIBLE : View.GONE);
            // The heading text is the row's own getTime, not the titleInt value.
            textDay.setText(mode.getTime());
            textTitle.setText(mode.title);
            // The textTime view shows getCategoryID here.
            textTime.setText(mode.getCategoryID());
        }
    }

    public interface OnAdapterClickListener {
        void onAdapterClicked(ListMsgMode mode);
    }
}
