/*
 * Displays comments with an avatar, user name, formatted time and text, using the item_comment
 * layout. The base adapter creates a CommentHolder for each row view, and setData fills it from
 * one CommentMode. The avatar goes to GlideUtils with the adapter's context, and the time comes
 * from the epoch milliseconds in createTime. Rows have no click handling.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelin.mylibrary.adapter.SuperRecyclerAdapter;
import com.wellelin.property.R;
import com.wellelin.property.mode.CommentMode;
import com.wellelin.property.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论列表
 */
public class CommentAdapter extends SuperRecyclerAdapter<CommentMode> {

    /**
     * The list passed in is handed to the base adapter, which supplies the rows.
     */
    public CommentAdapter(Context context, List<CommentMode> modeList) {
        super(context, modeList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public ViewHolder<CommentMode> getViewHolder(View view) {
        return new CommentHolder(view);
    }

    /**
     * Looks up its four views once, when it is created, so each bind only sets their contents.
     */
    class CommentHolder extends ViewHolder<CommentMode> {
        ImageView imgHead;
        TextView textName;
        TextView textTime;
        TextView textContent;

        CommentHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.imgHead);
            textName = itemView.findViewById(R.id.textName);
            textTime = itemView.findViewById(R.id.textTime);
            textContent = itemView.findViewById(R.id.textContent);
        }

        @Override
        public void setData(CommentMode commentMode) {
            super.setData(commentMode);
            // A null row leaves the recycled views unchanged after the base setData runs.
            if (commentMode == null) return;
            GlideUtils.displayOfUrl(context, imgHead, commentMode.headImageUrl);
            textName.setText(commentMode.userName);
            // createTime is epoch ms
            textTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(commentMode.createTime)));
            textContent.setText(commentMode.comment);
        }
    }
}
