/*
 * Lists the items of one of four categories, chosen by the index passed to open(), and opens
 * DetailsActivity for the tapped item. onCreate picks the title, derives the request type from the
 * index and wires an adapter to modeList. asynRun then asks ListMsgPresenter for the list. The
 * presenter answers through getListRet, which fills the shared modeList and refreshes the adapter.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.widget.SpacesItemDecoration;
import com.wellelin.property.R;
import com.wellelin.property.adapter.ListMsgAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.ListMsgPresenter;
import com.wellelin.property.presenter.contract.ListMsgContract;

import java.util.ArrayList;
import java.util.List;

public class ListMsgActivity extends SimpleBaseActivity<ListMsgPresenter> implements ListMsgContract.View, ListMsgAdapter.OnAdapterClickListener {

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.textTitle)
    TextView     textTitle;
    private List<ListMsgMode> modeList;
    private ListMsgAdapter    adapter;
    private int               netType;
    private int idx;
    /**
     * Indexed by idx, so idx must be 0 to 3; the order here fixes which title goes with which
     * request type.
     */
    private static final int[] titles = {
            R.string.guquan,
            R.string.zhengzhi,
            R.string.shiwuzican,
            R.string.wangluojinjia
    };

    public static void open(Context context, int idx) {
        Intent intent = new Intent(context, ListMsgActivity.class);
        intent.putExtra("idx", idx);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_msg);
        ButterKnife.bind(this);
        presenter = new ListMsgPresenter(this);
        // A missing extra falls back to 0, the first title.
        idx = getIntent().getIntExtra("idx", 0);
        // Shifts the index into the request type: idx 0 asks for type 3 and idx 3 for type 6. For
        // example, idx 2 gives netType 5 and the third title.
        netType = idx + 3;
        textTitle.setText(titles[idx]);
        modeList = new ArrayList<>();
        adapter = new ListMsgAdapter(getActivity(), modeList)
                .setOnAdapterClickListener(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpacesItemDecoration(OtherUtils.dip2px(getActivity(),10),new boolean[]{false,false,false,true}));
    }

    @Override
    protected void asynRun() {
        presenter.getList(netType);
    }

    @Override
    public void onAdapterClicked(ListMsgMode mode) {
        DetailsActivity.open(getActivity(),mode);
    }

    @Override
    public void getListRet(List<ListMsgMode> list) {
        // Appends to the same list the adapter holds, which is why the adapter must be notified
        // afterwards; items already shown are kept.
        modeList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
