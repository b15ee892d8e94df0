/*
 * Shows two titled groups in an expandable list, filled by presenter requests of types 12 and 13.
 * It reuses the SutraCaseActivity layout and adapter. The bottom bar is hidden and the back image
 * is shown instead. getListRet stores each reply in its group by type, refreshes the adapter and
 * expands all groups after a short delay.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellelin.property.R;
import com.wellelin.property.adapter.SutraCaseAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ListGroupMode;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.SutraCasePresenter;
import com.wellelin.property.presenter.contract.SutraCaseContract;

import java.util.ArrayList;
import java.util.List;

public class TemplActivity extends SimpleBaseActivity<SutraCasePresenter> implements SutraCaseContract.View {

    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.imgBack)
    View imgBack;

    @BindView(R.id.layoutBott)
    View layoutBott;
    /**
     * These groups are shared with modeList, so assigning their children in getListRet updates the
     * adapter's data directly.
     */
    private ListGroupMode mode1;
    private ListGroupMode mode2;
    private List<ListGroupMode> modeList;
    private SutraCaseAdapter adapter;

    public static void open(Context context) {
        Intent intent = new Intent(context, TemplActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as SutraCaseActivity, so listView, imgBack and layoutBott must
        // all exist in it for the bind below to succeed.
        setContentView(R.layout.activity_sutra_case);
        ButterKnife.bind(this);
        presenter = new SutraCasePresenter(this);
        Resources res = getResources();
        mode1 = new ListGroupMode(R.mipmap.img_group1, res.getString(R.string.cgqlmb));
        mode2 = new ListGroupMode(R.mipmap.img_group2, res.getString(R.string.zzlmb));
        modeList = new ArrayList<>();
        modeList.add(mode1);
        modeList.add(mode2);
        adapter = new SutraCaseAdapter(getActivity(), modeList);
        listView.setAdapter(adapter);

        // Hides the bottom bar with SutraCaseActivity's navigation buttons and shows the back
        // image in its place.
        layoutBott.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void asynRun() {
        openLoadDialog();
        // One request per group. Replies are matched to groups by type, not by arrival order.
        presenter.getList(12);
        presenter.getList(13);
    }

    /**
     * Expands every group the adapter reports; with two groups, indices 0 and 1.
     */
    final void openAll() {
        int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void getListRet(int type, List<ListMsgMode> data) {
        // Any type other than 12 or 13 leaves both groups unchanged, but still triggers a refresh
        // and re-expansion.
        switch (type) {
            case 12:
                mode1.modeList = data;
                break;
            case 13:
                mode2.modeList = data;
                break;
        }

        adapter.notifyDataSetChanged();

        // expand every group once the list has been refreshed
        listView.postDelayed(() -> {
            // Deferred 100 ms after posting. Each reply re-expands all groups, so the group filled
            // last also ends up open.
            openAll();
        }, 100);
    }

}
