/*
 * Lets the user type a keyword, asks SearchPresenter for matching ListMsgMode entries, and shows
 * them in a RecyclerView list. A search starts either from the search label or from
 * pull-to-refresh, which reuses the presenter's stored keyword. The presenter answers through
 * searchListRet or applyError, and both stop the refresh animation. The adapter reads modeList
 * directly, so every change is made in place on that list and followed by notifyDataSetChanged.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.widget.SpacesItemDecoration;
import com.wellelin.property.R;
import com.wellelin.property.adapter.SearchAdapter;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.SearchPresenter;
import com.wellelin.property.presenter.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SimpleBaseActivity<SearchPresenter>
        implements SearchContract.View, OnRefreshListener, SearchAdapter.OnAdapterClickListener {

    public static void open(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.textTitle)
    EditText textTitle;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.listView)
    RecyclerView listView;

    private SearchAdapter adapter;
    private List<ListMsgMode> modeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The presenter must exist before onTextSearchClicked or onRefresh can run, since both
        // call it.
        presenter = new SearchPresenter(this);

        // The watcher is added before modeList and adapter are created further down. This is fine
        // only because no text change can happen before onCreate returns.
        textTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = textTitle.getText().toString();
                // An empty box wipes the current results and hides the clear icon, so old hits
                // never sit under a blank query.
                if (TextUtils.isEmpty(text)) {
                    modeList.clear();
                    adapter.notifyDataSetChanged();
                    imgClear.setVisibility(View.INVISIBLE);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter keeps this same list instance, which is why results are cleared and refilled
        // rather than replaced with a new list.
        modeList = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), modeList)
                .setOnAdapterClickListener(this);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        // Each item gets 10 dp of spacing only on the side that the four-entry boolean array
        // enables.
        listView.addItemDecoration(new SpacesItemDecoration(
                OtherUtils.dip2px(getActivity(), 10),
                new boolean[]{false, false, false, true}));

        smartLayout.setOnRefreshListener(this);
        // Results arrive in one batch, so only pull-to-refresh is used and load-more is switched
        // off.
        smartLayout.setEnableLoadmore(false);
    }

    @Override
    protected void asynRun() {

    }

    @Override
    public void applyError(String msg) {
        // Stops the refresh spinner before the base error handling runs, so a failed search does
        // not leave it spinning.
        smartLayout.finishRefresh();
        super.applyError(msg);
    }

    @OnClick(R.id.imgClear)
    public void onImgClearClicked() {
        textTitle.setText("");
    }

    @OnClick(R.id.textSearch)
    public void onTextSearchClicked() {
        String key = textTitle.getText().toString();
        // A blank keyword never reaches the presenter, so tapping search with an empty box does
        // nothing.
        if (!TextUtils.isEmpty(key))
            presenter.searchList(key);
    }

    // 查询列表 返回
    @Override
    public void searchListRet(List<ListMsgMode> modeListRet) {
        smartLayout.finishRefresh();
        // A null reply is treated as zero hits, so the list is emptied rather than left showing
        // the previous results.
        if (modeListRet == null)
            modeListRet = new ArrayList<>();
        modeList.clear();
        modeList.addAll(modeListRet);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh repeats the presenter's last keyword and writes it back into the box, which
        // discards any edits that were not searched. setText also fires the watcher, so an empty
        // keyword clears the list first.
        String keyword = presenter.getKeyword();
        textTitle.setText(keyword);
        presenter.searchList(keyword);
    }

    @Override
    public void onAdapterClicked(ListMsgMode mode) {
        DetailsActivity.open(getActivity(), mode);
    }
}
