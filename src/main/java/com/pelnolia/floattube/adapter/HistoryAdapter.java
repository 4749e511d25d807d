package com.pelnolia.floattube.adapter;

import android.app.Activity;

import com.astech.core.adapter.ItemListener;
import com.pelnolia.floattube.entity.VideoItem;

import java.util.List;

/**
 * Played videos, the same rows as the trending list; a tap reports the row's position.
 */
public class HistoryAdapter extends TrendingVideoAdapter {

    public HistoryAdapter(Activity context, List<VideoItem> data, ItemListener<VideoItem> listener) {
        super(context, data, listener);
    }
}
