package com.pelnolia.floattube.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.ImageLoader;
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Related videos. A null item is the loading row. Scrolling down to the last row asks the
 * listener for more once, until setLoaded.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private final List<VideoItem> items;
    private ItemListener<VideoItem> listener;
    private BaseAdapter.OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public RelatedVideoAdapter(Context context, List<VideoItem> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && !loading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(BaseAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(ItemListener<VideoItem> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_LOADING : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.item_player_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            VideoItem item = items.get(position);
            ViewHolder row = (ViewHolder) holder;
            ImageLoader.load(context, item.getThumbnailUrl(), row.thumbnail);
            row.title.setText(item.getTitle());
            row.channel.setText(item.getChannelTitle());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView channel;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });
        }
    }
}
