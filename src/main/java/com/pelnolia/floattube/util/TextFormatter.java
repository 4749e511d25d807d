/*
 * String formatting helpers for video metadata: comma joins, ISO-8601 and elapsed durations,
 * relative publish times, grouped view counts and compact counts with K, M or B suffixes.
 */
package com.pelnolia.floattube.util;

import android.content.Context;
import android.widget.TextView;

import com.astech.core.util.CollectionUtils;
import com.google.api.client.util.DateTime;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.playtube.video.R;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class TextFormatter {

    /**
     * Items are separated by a bare comma with no space: ["a", "b"] gives "a,b".
     */
    public static String join(List<String> items){
        if(CollectionUtils.isEmpty(items))
            return "";
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for(String item: items){
            if(first){
                first = false;
            }else sb.append(",");

            sb.append(item);
        }
        return sb.toString();
    }

    public static String formatIsoDuration(String isoDuration){
        // Parses a period such as PT4M13S; toStandardDuration throws when the period contains
        // months or years.
        return net.danlew.android.joda.DateUtils.formatElapsedTime(org.joda.time.format.ISOPeriodFormat.standard().parsePeriod(isoDuration).toStandardDuration());
    }

    public static String timeAgo(DateTime publishedAt){
        // getValue is milliseconds since the epoch, which PrettyTime turns into a phrase relative
        // to now.
        return new org.ocpsoft.prettytime.PrettyTime().format(new Date(publishedAt.getValue()));
    }

    public static void setViewCount(Context context, TextView viewCountTextView,  VideoItem videoItem){
        viewCountTextView.setText(NumberFormats.COUNT_FORMAT.format(videoItem.getViewCount()) + " " + context.getString(R.string.views));
    }

    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<Long, String>();
    static {
        SUFFIXES.put(1_000L, "K");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "B");
    }

    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Largest suffix not above value; values from 1e9 upward all use B.
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1,234,567 divideBy is 1,000,000 and truncated is 12, giving 1.2M; for 15,000
        // truncated is 150, giving 15K.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only for a one-digit leading part with a nonzero tenth, so 1,000 gives
        // 1K, not 1.0K.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
