/*
 * Binds VideoItem rows through the shared BaseAdapter. The base inflates item_video, and this
 * class's ViewHolder fills the thumbnail, duration, title, channel and a formatted view count. The
 * list is exposed and can be appended to, which SearchAdapter uses for paging. The click listener
 * is a protected field that subclasses may set after construction, and taps are forwarded only
 * while it is non-null.
 */
package com.pelnolia.floattube.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.BaseViewHolder;
import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.ImageLoader;
import com.pelnolia.floattube.util.TextFormatter;
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Video rows: thumbnail, duration, title, channel and views. A tap reports the row's position.
 */
public class TrendingVideoAdapter extends BaseAdapter<VideoItem> {
    /**
     * Protected and mutable so SearchAdapter can pass null at construction and attach a listener
     * later; taps are dropped while it is null.
     */
    protected ItemListener<VideoItem> listener;

    public TrendingVideoAdapter(Activity context, List<VideoItem> data, ItemListener<VideoItem> listener) {
        super(context, data);
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy; changes made through it need a notify call before they
     * show.
     */
    public List<VideoItem> getItems() {
        return data;
    }

    public void addItems(List<VideoItem> items) {
        // Read before addAll so the insert range starts at the first new row; 20 existing rows
        // plus 10 new ones notifies positions 20 to 29.
        int start = data.size();
        data.addAll(items);
        // A range insert leaves existing rows in place instead of rebinding the whole list.
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<VideoItem> {
        private final ImageView thumbnail;
        private final TextView duration;
        private final TextView title;
        private final TextView channel;
        private final TextView views;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            duration = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel);
            views = itemView.findViewById(R.id.views);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && isValidPosition()) {
                        listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(VideoItem item) {
            ImageLoader.load(context, item.getThumbnailUrl(), thumbnail);
            duration.setText(item.getDuration());
            title.setText(item.getTitle());
            channel.setText(item.getChannelTitle());
            // TextFormatter builds the count label from the whole item and the adapter's context
            // and writes it into the views label.
            TextFormatter.setViewCount(context, views, item);
        }
    }
}
