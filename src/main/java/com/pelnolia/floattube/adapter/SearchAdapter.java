/*
 * Reuses the trending video rows for search results and starts with no click listener.
 * setOnItemClickListener sets the inherited field later, and addData appends a further page of
 * results.
 */
package com.pelnolia.floattube.adapter;

import android.app.Activity;

import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.VideoItem;

import java.util.List;

/**
 * Search result rows, the same rows as the trending list.
 */
public class SearchAdapter extends TrendingVideoAdapter {

    public SearchAdapter(Activity context, List<VideoItem> data) {
        super(context, data, null);
    }

    public void setOnItemClickListener(ItemListener<VideoItem> listener) {
        this.listener = listener;
    }

    public void addData(List<VideoItem> items) {
        addItems(items);
    }
}
