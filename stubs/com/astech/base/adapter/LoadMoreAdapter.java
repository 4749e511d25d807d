// Stand-in for the maker's library load-more wrapper (com.astech.base.adapter.LoadMoreAdapter): same as EndlessAdapter.
package com.astech.base.adapter;

import android.support.v7.widget.RecyclerView;

public class LoadMoreAdapter extends EndlessAdapter {
    public LoadMoreAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter, int loadingLayout,
                           OnLoadMoreListener listener) {
        super(recyclerView, adapter, loadingLayout, listener);
    }
}
