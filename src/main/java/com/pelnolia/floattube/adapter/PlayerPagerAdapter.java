/*
 * Serves a ViewPager exactly two pages, created once and reused whenever the pager adds them
 * again; callers fill them through the getters.
 */
package com.pelnolia.floattube.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelnolia.floattube.customview.PageOneView;
import com.pelnolia.floattube.customview.PageTwoView;
import com.pelnolia.playtube.video.R;

/**
 * The two pages under the player: the playing list first, the related videos second. Both are
 * built once and kept.
 */
public class PlayerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final PageOneView playlistPage;
    private final PageTwoView relatedPage;

    public PlayerPagerAdapter(Context context) {
        this.context = context;
        playlistPage = new PageOneView(context);
        relatedPage = new PageTwoView(context);
    }

    public PageOneView getPlaylistPage() {
        return playlistPage;
    }

    public PageTwoView getRelatedPage() {
        return relatedPage;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 gives the related page; with getCount fixed at 2, that is only
        // position 1.
        View page = position == 0 ? playlistPage : relatedPage;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the field keeps the page and its content for the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.playing_list : R.string.related_videos);
    }
}
