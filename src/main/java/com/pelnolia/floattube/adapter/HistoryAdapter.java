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
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Played videos: thumbnail, title, channel and duration; a tap reports the row's position.
 */
public class HistoryAdapter extends BaseAdapter<VideoItem> {
    private final ItemListener<VideoItem> listener;

    public HistoryAdapter(Activity context, List<VideoItem> data, ItemListener<VideoItem> listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_history;
    }

    @Override
    public BaseViewHolder<VideoItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<VideoItem> {
        private final ImageView thumbnail;
        private final TextView title;
        private final TextView channel;
        private final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.video_title);
            channel = itemView.findViewById(R.id.channel_title);
            duration = itemView.findViewById(R.id.video_duration);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) {
                        listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected void bindData(VideoItem item) {
            ImageLoader.load(context, item.getThumbnailUrl(), thumbnail);
            title.setText(item.getTitle());
            channel.setText(item.getChannelTitle());
            duration.setText(item.getDuration());
        }
    }
}
