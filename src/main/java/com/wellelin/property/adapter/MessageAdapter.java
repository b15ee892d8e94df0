/*
 * Lists MessageModes with their title and time and passes a tapped message to an optional
 * listener. The base adapter builds a MessageHolder for each item_message view. Each holder is its
 * own row click listener and forwards its current mode.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.MessageMode;

import java.util.List;

/**
 * Message rows (title and time); a tap hands the message to the listener.
 */
public class MessageAdapter extends SuperRecyclerAdapter<MessageMode> {

    /**
     * Optional; while it is null, row taps have no effect.
     */
    private OnAdapterClickListener onAdapterClickListener;

    public MessageAdapter(Context context, List<MessageMode> modeList) {
        super(context, modeList);
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    public MessageAdapter setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public ViewHolder<MessageMode> getViewHolder(View view) {
        return new MessageHolder(view);
    }

    /**
     * The holder doubles as the click listener, so no separate listener object is made per row.
     */
    class MessageHolder extends ViewHolder<MessageMode> implements View.OnClickListener {
        TextView textMsgTitle;
        TextView textMsgTime;

        MessageHolder(View itemView) {
            super(itemView);
            textMsgTitle = itemView.findViewById(R.id.textMsgTitle);
            textMsgTime = itemView.findViewById(R.id.textMsgTime);
            // The whole row view receives taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(MessageMode messageMode) {
            super.setData(messageMode);
            // A null message leaves the views showing their previous contents.
            if (messageMode == null) return;
            textMsgTitle.setText(messageMode.messageTitle);
            textMsgTime.setText(messageMode.getTime());
        }

        @Override
        public void onClick(View view) {
            // The tap is dropped unless both a listener is set and a row has been bound.
            if (onAdapterClickListener != null && mode != null) onAdapterClickListener.onAdapterClicked(mode);
        }
    }

    /**
     * The parameter is the tapped message itself.
     */
    public interface OnAdapterClickListener {
        void onAdapterClicked(MessageMode modeMain);
    }
}
