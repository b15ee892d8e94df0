/*
 * Shows list category 2 from MainListPresenter in a RecyclerView through FragmentListAdapter.
 * initVIew creates modeList and the adapter, and initVIewData requests the list. The presenter
 * answers through getListRet and getListTitle. A message of type 1 reloads at once.
 * MyConstants.ChangeDataType only sets cityRef, so the next viewVisible reloads once; onResume
 * also calls viewVisible while the page is currently visible. Tapping a row opens DetailsActivity.
 */
package com.wellelin.property.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellelin.property.MyConstants;
import com.wellelin.property.R;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.adapter.FragmentListAdapter;
import com.wellelin.property.base.BaseLazyFragment;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.MainListPresenter;
import com.wellelin.property.presenter.contract.MainListContract;

import java.util.ArrayList;
import java.util.List;

public class ZiChanFragment extends BaseLazyFragment<MainListPresenter> implements MainListContract.View, FragmentListAdapter.OnAdapterClickListener {


    @BindView(R.id.mContentRecyclerView)
    RecyclerView mContentRecyclerView;
    Unbinder unbinder;
    private FragmentListAdapter adapter;
    private List<ListMsgMode> modeList;
    /**
     * This value is sent unchanged with every getList call from this page.
     */
    private int type = 2;

    /**
     * Set by a ChangeDataType message and cleared by the reload in viewVisible.
     */
    private boolean cityRef = false;

    public ZiChanFragment() {
        presenter = new MainListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chan_quan, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void sendMessage(int type, Object obj) {
        switch (type) {
            case 1:
                // reload the list right away
                if (modeList != null) {
                    initVIewData();
                }
                break;
            case MyConstants.ChangeDataType:
                // city changed: reload when the page is next visible
                cityRef = true;
                break;
        }
    }

    @Override
    public void initVIew(View view) {
        modeList = new ArrayList<>();
        adapter = new FragmentListAdapter(getActivity(), modeList).setOnAdapterClickListener(this);
        mContentRecyclerView.setAdapter(adapter);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initVIewData() {
        presenter.getList(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This serves a ChangeDataType message that arrived while the fragment was paused.
        if (isNowVisible) {
            viewVisible();
        }
    }

    @Override
    public void viewVisible() {
        if (cityRef) {
            // Resetting first means one reload per change, even if visibility is reported
            // repeatedly.
            cityRef = false;
            presenter.getList(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAdapterClicked(ListMsgMode modeMain) {
        DetailsActivity.open(getActivity(), modeMain);

    }


    @Override
    public void getListRet(List<ListMsgMode> data) {
        // The list object shared with the adapter is refilled in place; a null data would make
        // addAll throw.
        modeList.clear();
        modeList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getListTitle(int[] data) {
        // The title ints go straight to the adapter.
        adapter.setTitleInt(data);
    }
}
