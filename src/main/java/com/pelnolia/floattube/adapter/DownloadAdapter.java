/*
 * Lists downloaded files by title on the shared BaseAdapter. The base inflates item_download for
 * each row and hands the view to the ViewHolder here, which shows the title and reports taps to
 * the listener with the row position and item.
 */
package com.pelnolia.floattube.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.BaseViewHolder;
import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.DownloadItem;
import com.pelnolia.playtube.video.R;

import java.util.List;

public class DownloadAdapter extends BaseAdapter<DownloadItem> {
    /**
     * Required: the click handler calls it without a null check.
     */
    private final ItemListener<DownloadItem> listener;

    public DownloadAdapter(Activity context, List<DownloadItem> data, ItemListener<DownloadItem> listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_download;
    }

    @Override
    public BaseViewHolder<DownloadItem> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<DownloadItem> {
        private final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(v -> {
                // The position is checked before it is used to fetch the item, so a row with no
                // valid position reports nothing.
                if (isValidPosition()) {
                    listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }

        @Override
        protected void bindData(DownloadItem data) {
            title.setText(data.getTitle());
        }
    }
}
