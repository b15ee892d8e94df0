/*
 * Feeds an ExpandableListView: each ListGroupMode is a group row with an image and a title, and
 * its inner modeList provides the child rows. Views are inflated only when the list offers no view
 * to reuse. Each child view carries its ListMsgMode as a tag, and a click listener set once per
 * view opens DetailsActivity for whatever row the tag holds when it is tapped.
 */
package com.wellelin.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelin.property.R;
import com.wellelin.property.activity.DetailsActivity;
import com.wellelin.property.mode.ListGroupMode;
import com.wellelin.property.mode.ListMsgMode;

import java.util.List;

/**
 * Groups (image and title) with their document rows; a row tap opens its details.
 */
public class SutraCaseAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Groups are read straight from this list, so changes to it show on the next redraw.
     */
    private List<ListGroupMode> modeList;
    private LayoutInflater inflater;

    public SutraCaseAdapter(Context context, List<ListGroupMode> modeList) {
        this.context = context;
        this.modeList = modeList;
        // The inflater is created once from the context and reused for every new row view.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return modeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ListGroupMode group = modeList.get(groupPosition);
        // A group whose isNull() is true reports no children, so the list does not request
        // children for it.
        return group.isNull() ? 0 : group.modeList.size();
    }

    @Override
    public ListGroupMode getGroup(int groupPosition) {
        return modeList.get(groupPosition);
    }

    @Override
    public ListMsgMode getChild(int groupPosition, int childPosition) {
        return modeList.get(groupPosition).modeList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; since hasStableIds is false, the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sutra_group, parent, false);
        }
        ListGroupMode group = getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.imgGroup)).setImageResource(group.imgRes);
        ((TextView) convertView.findViewById(R.id.textGroup)).setText(group.title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_msg, parent, false);
            // The listener is attached only to newly inflated views and reads the row from the
            // tag, so a reused view opens the row it currently shows.
            convertView.setOnClickListener(v -> DetailsActivity.open(context, (ListMsgMode) v.getTag()));
        }
        ListMsgMode mode = getChild(groupPosition, childPosition);
        // The tag must be set on every bind, because the click listener reads it at tap time.
        convertView.setTag(mode);
        ((TextView) convertView.findViewById(R.id.textTitle)).setText(mode.title);
        ((TextView) convertView.findViewById(R.id.textTime)).setText(mode.getTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child counts as selectable.
        return true;
    }
}
