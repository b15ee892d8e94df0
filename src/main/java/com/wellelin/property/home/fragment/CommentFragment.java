/*
 * Lists and posts comments for one item, whose id comes from the "id" argument set in newInstance,
 * with a SmartRefreshLayout driving paging through CommentPresenter. onViewCreated builds the list
 * and calls autoRefresh, which leads to onRefresh asking for page 1. getCommentListRet replaces
 * the list for page 1 and appends for later pages. Both getCommentListRet and applyError end any
 * running refresh or load-more animation. After a comment is sent, sendCommentSucc clears the
 * input and refreshes from page 1 again.
 */
package com.wellelin.property.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.mylibrary.widget.SpacesItemDecoration;
import com.wellelin.property.R;
import com.wellelin.property.adapter.CommentAdapter;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.mode.CommentMode;
import com.wellelin.property.presenter.CommentPresenter;
import com.wellelin.property.presenter.contract.CommentContract;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment<CommentPresenter> implements CommentContract.View,
        OnRefreshListener, OnLoadmoreListener {

    private CommentAdapter        adapter;
    /**
     * One-based page number. It is set before each request because getCommentListRet reads it to
     * choose between replacing and appending.
     */
    private int                   page   = 1;
    private List<CommentMode>     modeList;
    private String                id;
    @BindView(R.id.listView)      RecyclerView    listView;
    @BindView(R.id.smartLayout)   SmartRefreshLayout smartLayout;
    @BindView(R.id.editContent)   EditText        editContent;
    @BindView(R.id.btnSend)       TextView        btnSend;
    @BindView(R.id.layoutEditRoot)LinearLayout    layoutEditRoot;
    Unbinder unbinder;

    /**
     * The item id travels in the argument bundle, which onViewCreated reads back.
     */
    public static BaseFragment newInstance(String id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CommentFragment() {
        this.presenter = new CommentPresenter(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in the constructor because arguments are attached after
        // construction by newInstance.
        id = getArguments().getString("id");
        modeList = new ArrayList<>();
        adapter = new CommentAdapter(getActivity(), modeList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpacesItemDecoration(2, new boolean[]{false, false, false, true}));
        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadmoreListener(this);
        // Load-more is switched off here, so with this setup only pull-to-refresh or autoRefresh
        // reaches the presenter.
        smartLayout.setEnableLoadmore(false);
        // Shows the refresh header and calls onRefresh, which starts the first load.
        smartLayout.autoRefresh();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void applyError(String str) {
        // Both are finished because the failed request may have come from either a refresh or a
        // load-more.
        smartLayout.finishRefresh();
        smartLayout.finishLoadmore();
        super.applyError(str);
    }

    @Override public void onRefresh(RefreshLayout refreshlayout) {
        // Resets a previous "no more data" state so paging can resume after a fresh load.
        smartLayout.setLoadmoreFinished(false);
        page = 1;
        presenter.getCommentList(id, page);
    }

    @Override public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request: after page 1, a load-more asks for page 2, and the
        // result is appended because page is no longer 1.
        page += 1;
        presenter.getCommentList(id, page);
    }

    @Override public void getCommentListRet(List<CommentMode> data) {
        smartLayout.finishRefresh();
        smartLayout.finishLoadmore();
        // A null result counts as empty, so a page-1 reply still clears the old list.
        if (data == null) data = new ArrayList<>();
        // For example, on page 1 with 5 old comments and 3 returned, the list ends with 3; on page
        // 2 it ends with 8.
        if (page == 1) modeList.clear();
        modeList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnSend)
    public void onBtnSendClicked() {
        // When isLogin is false nothing is sent here; whatever isLogin itself does is the only
        // response.
        if (isLogin()) {
            String content = editContent.getText().toString();
            // Only an empty string is rejected; text made of spaces is still sent.
            if (TextUtils.isEmpty(content)) {
                ShowToast.alertShortOfWhite(getActivity(), R.string.qsrpl);
            } else {
                presenter.sendComment(id, content);
            }
        }
    }

    @Override public void sendCommentSucc() {
        // The input is cleared only after the presenter reports success, so a failed send keeps
        // the typed text.
        editContent.setText("");
        // Reloads from page 1 so the new comment shows up in the list.
        smartLayout.autoRefresh();
    }
}
