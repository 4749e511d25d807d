/*
 * Checks the pure formatting and storage helpers against fixed inputs and expected strings. It
 * also saves the last video list through AppPreferences and reads it back, with Robolectric
 * supplying the Android context those preferences need.
 */
package com.pelnolia.floattube;

import static org.junit.Assert.assertEquals;

import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.StorageUtils;
import com.pelnolia.floattube.util.TextFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void formatCountUsesSuffixesWithOneDecimalBelowTen() {
        // Values below a thousand come back as plain digits with no suffix.
        assertEquals("999", TextFormatter.formatCount(999));
        // 1234567 scales to about 1.23 million, which is below ten, so one decimal is kept: 1.2M.
        // 12345 scales to 12.3, which is ten or more, so only 12K remains.
        assertEquals("1.2M", TextFormatter.formatCount(1234567));
        // A zero decimal is dropped, so 1000 gives 1K and not 1.0K.
        assertEquals("1K", TextFormatter.formatCount(1000));
        assertEquals("12K", TextFormatter.formatCount(12345));
        assertEquals("123K", TextFormatter.formatCount(123456));
        assertEquals("1.5B", TextFormatter.formatCount(1500000000L));
        // The sign stays in front of the scaled value.
        assertEquals("-1.2K", TextFormatter.formatCount(-1234));
    }

    @Test
    public void joinUsesBareCommasAndEmptyForNothing() {
        assertEquals("a,b,c", TextFormatter.join(Arrays.asList("a", "b", "c")));
        assertEquals("", TextFormatter.join(Collections.<String>emptyList()));
        // A null list is treated like an empty one and gives an empty string rather than failing.
        assertEquals("", TextFormatter.join(null));
    }

    @Test
    public void sanitizeFileNameStripsReservedCharacters() {
        assertEquals("abc", StorageUtils.sanitizeFileName("a/b:c"));
        // Only the reserved characters vanish; the spaces and the hyphen stay.
        assertEquals("Song - Live 2018", StorageUtils.sanitizeFileName("Song\\<>\"|*?%:#/ - Live 2018"));
    }

    @Test
    public void isoDurationFormatsAsElapsedTime() {
        // Without an hour part the minutes are padded to two digits. With hours, the minutes and
        // seconds are padded but the hours are not.
        assertEquals("04:13", TextFormatter.formatIsoDuration("PT4M13S"));
        assertEquals("1:02:03", TextFormatter.formatIsoDuration("PT1H2M3S"));
    }

    @Test
    public void lastVideoListReadsBackEqual() {
        VideoItem first = new VideoItem();
        first.setId("vid001");
        first.setChannelTitle("Chan");
        first.setDuration("04:13");
        first.setViewCount(5L);
        VideoItem second = new VideoItem();
        second.setId("vid002");
        second.setTitle("Two");
        // Each item has only some fields set, so reading back checks that the set fields survive,
        // that unset ones don't disturb them, and that list order is kept.
        AppPreferences.saveLastVideoList(Arrays.asList(first, second));

        List<VideoItem> read = AppPreferences.getLastVideoList();
        assertEquals(2, read.size());
        assertEquals("vid001", read.get(0).getId());
        assertEquals("Chan", read.get(0).getChannelTitle());
        assertEquals("04:13", read.get(0).getDuration());
        assertEquals(5L, read.get(0).getViewCount());
        assertEquals("vid002", read.get(1).getId());
        assertEquals("Two", read.get(1).getTitle());
    }
}
