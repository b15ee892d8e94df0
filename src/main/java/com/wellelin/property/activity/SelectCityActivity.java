/*
 * Shows a fixed list of cities, marks the one saved in CityMode, and on leaving saves the
 * adapter's choice and announces it. asynRun fills modeList, which the adapter reads, and sets
 * isCheck on the entry whose id matches the stored mode. Tapping back stores
 * adapter.getDefaultCityMode() through CityMode.setMode, sends the city-refresh broadcast
 * synchronously, then finishes.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.property.R;
import com.wellelin.property.adapter.SelectCityAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.CityMode;
import com.wellelin.property.widget.WItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends SimpleBaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.listView)
    RecyclerView listView;

    private List<CityMode> modeList;
    private SelectCityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        modeList = new ArrayList<>();
        adapter = new SelectCityAdapter(getActivity(), modeList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int dividerColor = getResources().getColor(R.color.line);
        listView.addItemDecoration(new WItemDecoration(getActivity(), 1)
                .setColor(dividerColor));
    }

    @Override
    protected void asynRun() {
        modeList.add(new CityMode(1, "山东"));
        modeList.add(new CityMode(2, "北京"));
        modeList.add(new CityMode(3, "上海"));

        CityMode mode = CityMode.getMode(getActivity());
        // Only the first id match is marked. If the stored id is not 1, 2 or 3, no row starts
        // checked.
        for (CityMode cityMode : modeList) {
            if (cityMode.id == mode.id) {
                cityMode.isCheck = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked() {
        CityMode cityMode = adapter.getDefaultCityMode();
        CityMode.setMode(getActivity(), cityMode);

        // sendBroadcastSync runs the registered receivers before it returns, so they have seen the
        // new city before this screen finishes.
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcastSync(new Intent("CityRefAction.com.wellelin.property"));
        finish();
    }
}
