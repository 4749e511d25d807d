/*
 * Shows VideoItem rows (thumbnail, title, channel) in a RecyclerView and marks as selected the row
 * whose position equals playingPosition. setItems replaces the list and setPlayingPosition moves
 * the highlight; both redraw every row. Taps reach an optional listener with the position and the
 * item at that index. RelatedVideoAdapter reuses row creation and binding and reads the items and
 * context fields directly.
 */
package com.pelnolia.floattube.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.ImageLoader;
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Rows of the playlist in the player window; the playing row is shown selected.
 */
public class PlayingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Not copied: the adapter reads the caller's list, so outside changes show only after a notify
     * call.
     */
    protected List<VideoItem> items;
    /**
     * NO_POSITION (-1) matches no row, so nothing is selected until setPlayingPosition is called.
     */
    private int playingPosition = RecyclerView.NO_POSITION;
    private ItemListener<VideoItem> listener;

    public PlayingListAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        // A full refresh rebinds both the old and the new playing row; moving from 2 to 3 clears
        // row 2 and selects row 3.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemListener<VideoItem> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_player_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem item = items.get(position);
        ViewHolder row = (ViewHolder) holder;
        // Needs a non-null item at this position; RelatedVideoAdapter calls this only for its
        // video rows.
        ImageLoader.load(context, item.getThumbnailUrl(), row.thumbnail);
        row.title.setText(item.getTitle());
        row.channel.setText(item.getChannelTitle());
        // Set on every bind, true or false, because a recycled row keeps its selected state from
        // its previous position.
        row.itemView.setSelected(position == playingPosition);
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
                    // Read at click time rather than at bind time, because rows move and are
                    // recycled.
                    int position = getAdapterPosition();
                    // The listener is optional, and NO_POSITION means the row currently has no
                    // place in the adapter's data.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });
        }
    }
}
