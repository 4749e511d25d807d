// Stand-in for the maker's library list adapter base (com.astech.*: one BaseAdapter for the tree):
// holds the rows, inflates getLayoutRes() and binds each row through its BaseViewHolder.
package com.astech.core.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected Activity context;
    protected List<T> data;

    public BaseAdapter(Activity context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int getLayoutRes();

    public abstract BaseViewHolder<T> createViewHolder(View view);

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(context).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bindData(getItem(position));
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
