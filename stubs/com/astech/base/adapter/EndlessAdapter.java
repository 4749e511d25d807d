// Stand-in for the maker's library endless-list wrapper (com.astech.base.adapter EndlessAdapter / LoadMoreAdapter: one class).
package com.astech.base.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astech.core.adapter.BaseAdapter;

/**
 * Wraps a list adapter and adds a loading row. When the list is scrolled to within a few rows of
 * its end, the loading row shows and onLoadMore is called, once, until setLoaded.
 */
public class EndlessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LOADING = Integer.MAX_VALUE;
    private static final int THRESHOLD = 2;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;
    private final int loadingLayout;
    private final OnLoadMoreListener listener;
    private boolean loading;
    private boolean loadMoreEnabled = true;

    public EndlessAdapter(final RecyclerView recyclerView, RecyclerView.Adapter adapter, int loadingLayout,
                          OnLoadMoreListener listener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.loadingLayout = loadingLayout;
        this.listener = listener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Posted: this may run inside a layout pass, where the list must not change.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        maybeLoadMore();
                    }
                });
            }
        });
    }

    private void maybeLoadMore() {
        if (!loadMoreEnabled || loading || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (adapter.getItemCount() > 0 && last >= adapter.getItemCount() - THRESHOLD) {
            loading = true;
            notifyDataSetChanged();
            listener.onLoadMore();
        }
    }

    /** Ends the current load; the next scroll to the end may load again. */
    public void setLoaded() {
        loading = false;
        notifyDataSetChanged();
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    /** Starts over: empties the wrapped list (the library's BaseAdapter), scrolls to the top, enables loading more. */
    public void reset() {
        if (adapter instanceof BaseAdapter && ((BaseAdapter) adapter).getData() != null) {
            ((BaseAdapter) adapter).getData().clear();
        }
        loading = false;
        loadMoreEnabled = true;
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(loadingLayout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
