/*
 * Adds an endless-scroll footer to the playing-list rows. A null entry in items is drawn with
 * item_loading. A scroll listener on the given RecyclerView calls onLoadMore when the user scrolls
 * down and the last row becomes visible. The loading flag makes each request one-shot: the caller
 * must call setLoaded after new items arrive, or no further load is asked for.
 */
package com.pelnolia.floattube.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.astech.core.adapter.BaseAdapter;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Related videos. A null item is the loading row. Scrolling down to the last row asks the
 * listener for more once, until setLoaded.
 */
public class RelatedVideoAdapter extends PlayingListAdapter {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LOADING = 1;

    private BaseAdapter.OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public RelatedVideoAdapter(Context context, List<VideoItem> items, RecyclerView recyclerView) {
        super(context, items);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 rows, a downward scroll that brings position 19 into view fires once; dy
                // > 0 ignores upward scrolls and zero-distance layout passes.
                if (dy > 0 && !loading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    // Set before the callback, so a listener that calls setLoaded synchronously
                    // still clears the flag.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(BaseAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is marked by a null element, so callers add or remove a null to show or
        // hide it.
        return items.get(position) == null ? TYPE_LOADING : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            // An empty anonymous holder is enough, because the loading row has nothing to bind or
            // click.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders are skipped, so the parent never reads a null item.
        if (holder instanceof ViewHolder) {
            super.onBindViewHolder(holder, position);
        }
    }
}
