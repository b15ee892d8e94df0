/*
 * Shows three titled groups in an expandable list and fills each from its own presenter request.
 * onCreate builds the groups and one adapter over the shared modeList. asynRun requests types 3, 4
 * and 14, and getListRet stores each reply in the matching group, refreshes the adapter and then
 * expands every group. The order of the groups in modeList sets their order on screen. Two of the
 * bottom buttons leave the screen or open TemplActivity.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.property.R;
import com.wellelin.property.adapter.SutraCaseAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ListGroupMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.SutraCasePresenter;
import com.wellelin.property.presenter.contract.SutraCaseContract;

import java.util.ArrayList;
import java.util.List;

public class SutraCaseActivity extends SimpleBaseActivity<SutraCasePresenter> implements SutraCaseContract.View {

    @BindView(R.id.listView)
    ExpandableListView listView;
    /**
     * The groups are held here and also in modeList, so setting a group's modeList in getListRet
     * changes what the adapter shows without rebuilding the list.
     */
    private ListGroupMode mode1;
    private ListGroupMode mode2;
    private ListGroupMode mode3;
    private List<ListGroupMode> modeList;
    private SutraCaseAdapter adapter;

    public static void open(Context context) {
        Intent intent = new Intent(context, SutraCaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sutra_case);
        ButterKnife.bind(this);
        presenter = new SutraCasePresenter(this);
        Resources res = getResources();
        mode1 = new ListGroupMode(R.mipmap.img_group1, res.getString(R.string.canguquanlei));
        mode2 = new ListGroupMode(R.mipmap.img_group2, res.getString(R.string.zhengzhilei));
        mode3 = new ListGroupMode(R.mipmap.img_group3, res.getString(R.string.zhicanlei));
        modeList = new ArrayList<>();
        modeList.add(mode1);
        modeList.add(mode2);
        modeList.add(mode3);
        // The adapter gets this same list instance, so notifyDataSetChanged picks up later changes
        // to the groups' children.
        adapter = new SutraCaseAdapter(getActivity(), modeList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void asynRun() {
        openLoadDialog();
        // The requests go out one after another, and each reply is handled by its type alone, so
        // replies can be applied in any order.
        presenter.getList(3);
        presenter.getList(4);
        presenter.getList(14);
    }

    /**
     * Asks the adapter for its group count and expands indices 0 up to count minus one, so with
     * three groups it expands 0, 1 and 2.
     */
    final void openAll() {
        int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void getListRet(int type, List<ListMsgMode> data) {
        // An unknown type changes no group, but the adapter is still refreshed and the groups are
        // still re-expanded.
        switch (type) {
            case 3:
                mode1.modeList = data;
                break;
            case 4:
                mode2.modeList = data;
                break;
            case 14:
                mode3.modeList = data;
                break;
        }

        adapter.notifyDataSetChanged();

        // expand every group once the list has been refreshed
        listView.postDelayed(() -> {
            // Runs 100 ms after it is posted, not inline. Every reply re-expands all groups, so a
            // group whose data arrives later is opened too.
            openAll();
        }, 100);
    }

    @OnClick(R.id.textBott1)
    public void onTextBott1Clicked() {
        onBackPressed();
    }

    @OnClick(R.id.textBott2)
    public void onTextBott2Clicked() {
    }

    @OnClick(R.id.textBott3)
    public void onTextBott3Clicked() {
        TemplActivity.open(getActivity());
    }
}
