/*
 * Shows suggestion strings on the shared BaseAdapter with the item_suggestion layout. Each row has
 * two tap targets: the whole row reports the position and text through onItemClick, and the fill
 * view reports only the text through onFill. clear empties the adapter's data list in place and
 * redraws.
 */
package com.pelnolia.floattube.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.astech.core.adapter.BaseAdapter;
import com.astech.core.adapter.BaseViewHolder;
import com.pelnolia.playtube.video.R;

import java.util.List;

/**
 * Suggestion rows: tapping the row picks the suggestion, the arrow puts it into the search box.
 */
public class SuggestionAdapter extends BaseAdapter<String> {
    /**
     * Required: both click handlers call it without a null check.
     */
    private final OnSuggestionListener listener;

    public SuggestionAdapter(Activity context, List<String> data, OnSuggestionListener listener) {
        super(context, data);
        this.listener = listener;
    }

    public void clear() {
        // Emptied in place and followed by a full refresh, since every row goes at once.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_suggestion;
    }

    @Override
    public BaseViewHolder<String> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<String> {
        private final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
            // The fill view sits inside the row and has its own listener, so its taps go to onFill
            // and not to the row's handler.
            itemView.findViewById(R.id.fill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidPosition()) listener.onFill(getItem(getAdapterPosition()));
                }
            });
        }

        @Override
        protected void bindData(String suggestion) {
            text.setText(suggestion);
        }
    }

    public interface OnSuggestionListener {
        void onFill(String suggestion);

        void onItemClick(int position, String query);
    }
}
