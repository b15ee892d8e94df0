/*
 * Lists CityModes with a radio image and keeps the checked state on the model objects themselves.
 * A tap sets isCheck on every row in modeList and then redraws everything, and getDefaultCityMode
 * reads back the first row that is checked. The selection lives in the shared list, so the
 * caller's list reflects it too.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.CityMode;

import java.util.List;

/**
 * City rows with one checked; a tap moves the check to that row.
 */
public class SelectCityAdapter extends SuperRecyclerAdapter<CityMode> {

    public SelectCityAdapter(Context context, List<CityMode> modeList) {
        super(context, modeList);
    }

    /** The checked city, or null when none is checked. */
    public CityMode getDefaultCityMode() {
        // If several rows are checked, the first one in list order is returned. An empty list
        // gives null.
        for (CityMode mode : modeList) {
            if (mode.isCheck) return mode;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }

    @Override
    public ViewHolder<CityMode> getViewHolder(View view) {
        return new Holder(view);
    }

    class Holder extends ViewHolder<CityMode> {
        TextView textName;
        ImageView imgCheck;

        Holder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textName);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            itemView.setOnClickListener(v -> {
                // Taps that come before any row is bound are ignored.
                if (mode == null) return;
                for (CityMode m : modeList) {
                    // Only the tapped row, matched by identity, ends up checked, and every other
                    // row is cleared.
                    m.isCheck = m == mode;
                }
                // Redraws all rows because the row that was checked before may be anywhere in the
                // list.
                notifyDataSetChanged();
            });
        }

        @Override
        public void setData(CityMode mode) {
            super.setData(mode);
            if (mode == null) return;
            textName.setText(mode.name);
            // The drawable whose name ends in an underscore marks the checked row.
            imgCheck.setImageResource(mode.isCheck ? R.drawable.radio_check_blue_ : R.drawable.radio_check_blue);
        }
    }
}
