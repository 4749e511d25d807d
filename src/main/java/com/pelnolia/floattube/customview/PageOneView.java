/*
 * Shows the now-playing page: details of the current video above a list of the whole playlist, all
 * inside one scroll view. initView builds the list and keeps the view hidden until setData
 * supplies a playlist. setData fills the text, marks the playing row and, once layout has run,
 * scrolls that row into view. Tapping a row relaunches the player with the same list at that row,
 * and onClickTitleLayout toggles the details block and returns to the top.
 */
package com.pelnolia.floattube.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astech.core.adapter.ItemListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pelnolia.floattube.adapter.PlayingListAdapter;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.util.TextFormatter;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;

public class PageOneView extends LinearLayout {
    @BindView(R.id.videoTitle)
    TextView videoTitle;
    @BindView(R.id.viewNumber)
    TextView viewNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.publisher)
    TextView publisher;
    @BindView(R.id.infoView)
    LinearLayout infoView;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.expandIcon)
    IconicsImageView expandIcon;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created once in initView and refilled by setData, so the click listener always reads the
     * list currently shown.
     */
    private PlayingListAdapter adapter;

    public PageOneView(Context context) {
        super(context);
        initView(context);
    }

    public PageOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // bind call below works on this view's own tree.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_pager_now_playlist,this, true);
        ButterKnife.bind(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PlayingListAdapter(context, new ArrayList<VideoItem>());
        adapter.setOnItemClickListener(new ItemListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem videoItem) {
                PlayerLauncher.launch(context, new VideoPlaylist(adapter.getItems(), position));
            }
        });
        recyclerView.setAdapter(adapter);
        // Turned off so nestedScrollView does the scrolling, and its offsets are what setData
        // computes.
        recyclerView.setNestedScrollingEnabled(false);
        // Details start expanded; onClickTitleLayout reads this visibility to decide which way to
        // toggle.
        infoView.setVisibility(VISIBLE);
        setVisibility(INVISIBLE);
    }

    public void setData(final VideoPlaylist playlist) {
        // playlist.getCurrent() must not return null, since its fields are read below with no
        // check.
        VideoItem item = playlist.getCurrent();
        setVisibility(VISIBLE);
        videoTitle.setText(item.getTitle());
        adapter.setItems(playlist.getVideos());
        adapter.setPlayingPosition(playlist.getPosition());
        TextFormatter.setViewCount(getContext(), viewNumber, item);
        publisher.setText(item.getChannelTitle());
        description.setText(item.getDescription());
        // Posted so the row lookup runs after the list has laid out the new items; before that,
        // findViewByPosition would not find them.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View v = layoutManager.findViewByPosition(playlist.getPosition());
                // A playing row that is not laid out yields null, and no scroll happens.
                if (v == null) {
                    return;
                }
                int currentVideoY;
                // v.getY() is measured inside the list, so the height of the shown details block
                // is added to get a scroll-view position. Example: a row at 400 with details 300
                // high and a row height of 100 scrolls to 700 - 50 = 650.
                if (infoView.getVisibility() == VISIBLE) {
                    currentVideoY = (int) (v.getY() + infoView.getHeight());
                } else {
                    currentVideoY = (int) v.getY();
                }
                nestedScrollView.smoothScrollTo(0, currentVideoY - v.getHeight() / 2);
            }
        });
    }

    @OnClick
    public void onClickTitleLayout() {
        if (infoView.getVisibility() == VISIBLE) {
            infoView.setVisibility(GONE);
            expandIcon.getIcon().icon(GoogleMaterial.Icon.gmd_keyboard_arrow_down);
        } else {
            infoView.setVisibility(VISIBLE);
            expandIcon.getIcon().icon(GoogleMaterial.Icon.gmd_keyboard_arrow_up);
        }
        // Posted so the scroll to the top runs after the visibility change has been laid out.
        infoView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(0, 0);
            }
        });

    }
}
