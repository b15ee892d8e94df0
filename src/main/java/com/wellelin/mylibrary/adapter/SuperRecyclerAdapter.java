/*
 * RecyclerView counterpart of SuperAdapter. onCreateViewHolder inflates getLayoutId against the
 * parent and lets getViewHolder wrap the view, and onBindViewHolder passes the item at the
 * position to the holder's setData.
 */
package com.wellelin.mylibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SuperRecyclerAdapter<T> extends RecyclerView.Adapter<SuperRecyclerAdapter.ViewHolder>{

    protected List<T> modeList;
    protected LayoutInflater inflater;
    protected Context context;

    public SuperRecyclerAdapter(Context context,List<T> modeList){
        this.context = context;
        this.modeList = modeList;
        inflater  = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(getLayoutId(),viewGroup,false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // A position past the end of the list binds null, which can happen if a subclass reports
        // more items than the list holds, so setData overrides must accept null.
        if (i < modeList.size()){
            viewHolder.setData(modeList.get(i));
        }else {
            viewHolder.setData(null);
        }
    }

    @Override
    public int getItemCount() {
        return modeList.size();
    }

    public abstract int getLayoutId();
    public abstract ViewHolder<T> getViewHolder(View view);


    public static class ViewHolder<T> extends RecyclerView.ViewHolder{

        protected T mode;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T t){
            mode =t;
        }
    }

}
