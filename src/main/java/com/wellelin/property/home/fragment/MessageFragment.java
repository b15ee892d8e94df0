/*
 * Shows one category of messages, chosen by the int argument "type", in a RecyclerView.
 * MessagePresenter loads the data and the fragment receives it in getListRet, which refills the
 * same modeList that MessageAdapter was built with. A tap first reports the message id through
 * UpdateMessage. A message with no document then opens MessageDetailsActivity directly. Otherwise
 * the presenter fetches the document, and getDetailsModeRet opens DetailsActivity with the result.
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

import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.widget.SpacesItemDecoration;
import com.wellelin.property.R;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.activity.MessageDetailsActivity;
import com.wellelin.property.adapter.MessageAdapter;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.mode.MessageMode;
import com.wellelin.property.presenter.MessagePresenter;
import com.wellelin.property.presenter.contract.MessageContract;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View, MessageAdapter.OnAdapterClickListener {

    private int type;
    private MessageAdapter adapter;
    private List<MessageMode> modeList;
    Unbinder unbinder;
    @BindView(R.id.listView)
    RecyclerView listView;

    /**
     * The category travels in the fragment arguments. onViewCreated reads it back and falls back
     * to 0 if the key is absent.
     */
    public static MessageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is built in the constructor, so it already exists when onViewCreated calls
     * getList.
     */
    public MessageFragment() {
        presenter = new MessagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_message, null);
        // The Unbinder is kept so onDestroyView can release listView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type", 0);
        // getListRet clears and refills this same list object rather than replacing it.
        modeList = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(), modeList).setOnAdapterClickListener(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.addItemDecoration(new SpacesItemDecoration(OtherUtils.dip2px(getActivity(), 1f), new boolean[]{false, false, false, true}));
        // The request goes out only after modeList and adapter exist, because getListRet writes to
        // both.
        presenter.getList(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getListRet(List<MessageMode> data) {
        // A null result is treated as empty, so the list is cleared instead of addAll failing.
        if (data == null) {
            data = new ArrayList<>();
        }
        modeList.clear();
        modeList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterClicked(MessageMode modeMain) {
        // The message id is reported on every tap, whichever branch follows.
        presenter.UpdateMessage(modeMain.id);


        // A documentID of 0 means there is no linked document. Otherwise the id is sent as a
        // string, so 57 becomes "57".
        if (modeMain.documentID == 0) {
            MessageDetailsActivity.open(getActivity(), modeMain);
        } else {
            presenter.getDetailsMode(modeMain.documentID + "");
        }
    }

    @Override
    public void getDetailsModeRet(ListMsgMode data) {
        // Called with the result of getDetailsMode.
        DetailsActivity.open(getActivity(), data);
    }
}
