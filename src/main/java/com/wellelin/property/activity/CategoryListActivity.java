/*
 * Shows the messages of the category given by the "categoryID" extra (0 when the extra is
 * missing), with the title taken from TitleUtils. asynRun asks the presenter for that category's
 * list, and getListRet refills the adapter's list. Tapping a row opens DetailsActivity with that
 * row's mode.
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
import com.wellelin.property.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

/**相关分类*/
public class CategoryListActivity extends SimpleBaseActivity<ListMsgPresenter> implements ListMsgContract.View,
        ListMsgAdapter.OnAdapterClickListener{

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.textTitle)
    TextView textTitle;

    private List<ListMsgMode> modeList;
    private ListMsgAdapter adapter;
    private int categoryID;

    public static void open(Context context, int categoryID) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("categoryID",categoryID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_msg);
        ButterKnife.bind(this);
        presenter = new ListMsgPresenter(this);
        categoryID = getIntent().getIntExtra("categoryID",0);
        // The title depends only on the id, so it is set before any data arrives.
        textTitle.setText(TitleUtils.getTitle(categoryID));
        modeList = new ArrayList<>();
        adapter = new ListMsgAdapter(getActivity(),modeList).setOnAdapterClickListener(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpacesItemDecoration(OtherUtils.dip2px(getActivity(), 10), new boolean[]{false, false, false, true}));
    }

    @Override
    protected void asynRun() {
        presenter.getList(categoryID);
    }

    @Override
    public void onAdapterClicked(ListMsgMode ret) {
        DetailsActivity.open(getActivity(),ret);
    }

    /**
     * The list must not be null. The items are stamped with this screen's categoryID after being
     * added. Because modeList holds the same objects, the adapter still sees the stamp.
     */
    @Override
    public void getListRet(List<ListMsgMode> list) {
        modeList.clear();
        modeList.addAll(list);
        //标记所属分类
        for(ListMsgMode mode:list){
            mode.categoryID = categoryID;
        }
        adapter.notifyDataSetChanged();
    }
}
