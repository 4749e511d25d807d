// Stand-in for the maker's library view holder base (com.astech.core.adapter.BaseViewHolder):
// binds the row's views with ButterKnife and receives its item through bindData.
package com.astech.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected abstract void bindData(T data);

    protected boolean isValidPosition() {
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }
}
