/*
 * Base ListView adapter over a list owned by the caller. Subclasses supply the layout and a
 * holder. getView inflates a row only when none is recycled, keeps the holder in the view's tag
 * and hands the row's item to setData on every call.
 */
package com.wellelin.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SuperAdapter<T> extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    protected List<T> modeList;
    protected LayoutInflater inflater;
    protected Context context;

    public SuperAdapter(Context context,List<T> modeList){
        this.context = context;
        this.modeList = modeList;
        inflater  = LayoutInflater.from(context);
    }

    public int getCount() {
        return modeList.size();
    }

    public Object getItem(int position) {
        return modeList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract int getLayoutId();
    public abstract SuperViewHolder<T> getSuperAdapter(View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder<T> holder;
        if (convertView == null) {
            // A null parent means the root layout params from the XML are not applied to the row.
            convertView = inflater.inflate(getLayoutId(), null);
            holder = getSuperAdapter(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuperViewHolder<T>) convertView.getTag();
        }
        holder.setData((modeList.get(position)));
        return convertView;
    }

    public static class SuperViewHolder<T> {

        protected T mode;

        public SuperViewHolder(View view){}

        public SuperViewHolder(){}

        /**
         * Subclasses override this to fill their views; calling super keeps mode set to the
         * current item.
         */
        public void setData(T t){
            mode = t;
        }
    }
}
