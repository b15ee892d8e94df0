/*
 * Shows a RecyclerView list of ListMsgMode items of list type 1, loaded through MainListPresenter,
 * and opens DetailsActivity for a tapped row. initVIew creates the empty modeList and the adapter
 * built on it, and the presenter's callbacks getListRet and getListTitle then fill that same list
 * and the adapter's titles. sendMessage either reloads at once or only sets cityRef. viewVisible,
 * called from onResume while isNowVisible is set, uses cityRef to reload once when the fragment is
 * next shown.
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

public class ChanQuanFragment extends BaseLazyFragment<MainListPresenter> implements MainListContract.View,
        FragmentListAdapter.OnAdapterClickListener {

    private FragmentListAdapter            adapter;
    private List<ListMsgMode>              modeList;
    /**
     * List type passed to every presenter.getList call here; no code in this class assigns it
     * after initialisation.
     */
    private int                            type      = 1;
    /**
     * Set by a ChangeDataType message and cleared in viewVisible, so each city change causes at
     * most one deferred reload.
     */
    private boolean                        cityRef   = false;
    @BindView(R.id.mContentRecyclerView) RecyclerView mContentRecyclerView;
    Unbinder unbinder;

    public ChanQuanFragment() {
        // The presenter is built in the constructor with this fragment as its view, so it exists
        // before any view callback can use it.
        this.presenter = new MainListPresenter(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chan_quan, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void sendMessage(int type, Object object) {
        // Here type is the message parameter, which hides the field of the same name.
        switch (type) {
            // 刷新数据
            case 1:
                // modeList stays null until initVIew runs, so a refresh message that arrives
                // before the view is set up is ignored.
                if (modeList != null) {
                    initVIewData();
                }
                break;
            // 城市切换后，下次可见时刷新
            case MyConstants.ChangeDataType:
                cityRef = true;
                break;
        }
    }

    @Override public void initVIew(View view) {
        modeList = new ArrayList<>();
        adapter = new FragmentListAdapter(getActivity(), modeList).setOnAdapterClickListener(this);
        mContentRecyclerView.setAdapter(adapter);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override public void initVIewData() {
        presenter.getList(type);
    }

    @Override public void onResume() {
        super.onResume();
        // Covers a return to this screen, for example back from DetailsActivity after the city
        // changed, when the fragment is already the visible one.
        if (isNowVisible) {
            viewVisible();
        }
    }

    @Override public void viewVisible() {
        if (cityRef) {
            // Cleared before the request so that later visibility events do not repeat the reload.
            cityRef = false;
            presenter.getList(type);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears mContentRecyclerView; the Unbinder throws IllegalStateException if this runs a
        // second time.
        unbinder.unbind();
    }

    @Override public void onAdapterClicked(ListMsgMode mode) {
        DetailsActivity.open(getActivity(), mode);
    }

    @Override public void getListRet(List<ListMsgMode> list) {
        // The list is emptied and refilled rather than reassigned, because the adapter was
        // constructed with this instance.
        modeList.clear();
        modeList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override public void getListTitle(int[] titleInt) {
        // Title values from the presenter go straight to the adapter; no local copy is kept.
        adapter.setTitleInt(titleInt);
    }
}
