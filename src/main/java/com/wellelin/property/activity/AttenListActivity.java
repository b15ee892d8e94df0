/*
 * Lists AttenMode entries that the presenter loads for the "type" extra, with a title picked by
 * whether the type is 0. Only type 0 registers a local broadcast receiver. The receiver just sets
 * isRef, and the next onResume clears the flag and reloads through asynRun. Tapping a row asks the
 * presenter for that document's details, and getDetailsModeRet sets flags on the result before
 * opening DetailsActivity.
 */
package com.wellelin.property.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.widget.SpacesItemDecoration;
import com.wellelin.property.R;
import com.wellelin.property.adapter.AttenListAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.AttenMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.AttenListPresenter;
import com.wellelin.property.presenter.contract.AttenListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型为0，我的收藏的 相关文章
 * 类型为1，我的阅读的 相关文章
 */
public class AttenListActivity extends SimpleBaseActivity<AttenListPresenter> implements AttenListContract.View,
AttenListAdapter.OnAdapterClickListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.textTitle)
    TextView textTitle;

    private List<AttenMode> modeList;
    private AttenListAdapter adapter;
    private int type;


    public static void open(Context context,  int type) {
        Intent intent = new Intent(context, AttenListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_msg);
        ButterKnife.bind(this);
        presenter = new AttenListPresenter(this);
        type = getIntent().getIntExtra("type",0);
        // Type 0 gets one title, and any other value gets the other.
        textTitle.setText(type == 0 ? R.string.wodeguanzhu : R.string.wodeyuedu);
        modeList = new ArrayList<>();
        adapter = new AttenListAdapter(getActivity(),modeList).setOnAdapterClickListener(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpacesItemDecoration(OtherUtils.dip2px(getActivity(), 10), new boolean[]{false, false, false, true}));
        if(type ==0) {
            regRece();
        }
    }

    @Override
    protected void asynRun() {
        presenter.getList(type);
    }

    private BroadcastReceiver receiver;

    private void regRece(){
        // Only raising a flag means a broadcast that arrives while another screen is on top causes
        // one reload when the user comes back. Several broadcasts still cause just one reload.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isRef = true;
            }
        };
        IntentFilter filter = new IntentFilter("AttenRefAction.com.wellelin.property");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    private boolean isRef = false;

    @Override
    protected void onResume() {
        super.onResume();
        if(isRef){
            // The flag is cleared before reloading, so one broadcast leads to exactly one reload.
            isRef = false;
            asynRun();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For types other than 0 no receiver was registered, so unregistering is skipped.
        if(receiver!=null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void getAttenRet(List<AttenMode> list) {
        // A null result is treated as empty, which clears the list on screen.
        if(list==null)
            list = new ArrayList<>();
        // The same list instance given to the adapter is refilled in place, so
        // notifyDataSetChanged sees the new rows.
        modeList.clear();
        modeList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void getDetailsModeRet(ListMsgMode mode) {
        // For type 0 the mode is marked as attended. Every type marks it as read before the
        // details screen opens.
        if(type == 0){
            mode.isAttention = 1;
        }
        mode.isRead = 1;
        DetailsActivity.open(getActivity(),mode);
    }

    @Override
    public void onAdapterClicked(AttenMode ret) {
        // The numeric documentID is turned into a String by joining it with an empty string.
        presenter.getDetailsMode(""+ret.documentID);
    }
}
