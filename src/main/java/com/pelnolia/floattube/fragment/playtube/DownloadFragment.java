/*
 * Shows downloaded videos in a list with a banner ad and plays them on tap. DownloadPresenter
 * loads the items and hands them back through showDownloads, which replaces the adapter's data. A
 * local broadcast for either the download-status action or the reload action makes the presenter
 * load again, so the list follows changes made elsewhere. The presenter and the receiver are both
 * set up in setupViews and torn down in onDestroyView.
 */
package com.pelnolia.floattube.fragment.playtube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerDecoration;
import com.astech.core.adapter.ItemListener;
import com.astech.core.util.Logger;
import com.pelnolia.floattube.adapter.DownloadAdapter;
import com.pelnolia.floattube.entity.DownloadItem;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.presenter.DownloadPresenter;
import com.pelnolia.floattube.util.AdBannerFactory;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class DownloadFragment extends SupportFragment implements com.pelnolia.floattube.presenter.DownloadVideoView {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private DownloadAdapter adapter;
    private DownloadPresenter presenter;
    /**
     * Both registered actions get the same response, a full reload.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadDownloads();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView");
        setupViews();
        return view;
    }

    public void setupViews() {
        title.setText(getString(R.string.download));
        AdBannerFactory.newBannerAd(_mActivity).show(bannerView);
        // The click listener reads adapter, so the adapter is assigned before any click can
        // arrive.
        adapter = new DownloadAdapter(_mActivity, new ArrayList<>(), new ItemListener<DownloadItem>() {
            @Override
            public void onItemClick(int position, DownloadItem item) {
                // An item without a file path cannot be played and gets a toast. An item with a
                // path opens a playlist built from every row, converted one to one, so position
                // points at the same video in both lists. For example, tapping row 2 of 5 starts
                // the 5-item playlist at index 2, even if other rows lack a path.
                if (!TextUtils.isEmpty(item.getFilePath())) {
                    List<VideoItem> playlist = new ArrayList<>();
                    for (DownloadItem downloadItem : adapter.getData()) {
                        playlist.add(new VideoItem(downloadItem));
                    }
                    PlayerLauncher.launch(_mActivity, new VideoPlaylist(playlist, position));
                } else {
                    Toast.makeText(_mActivity, _mActivity.getString(R.string.cannot_play_this_video), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.addItemDecoration(new DividerDecoration(_mActivity));
        // With zero change duration, rows rebound by repeated status reloads update in place
        // without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);
        // Created after the adapter because loaded items arrive through showDownloads, which
        // writes to it. The receiver is registered last because its handler calls the presenter.
        presenter = new DownloadPresenter(getActivity(), this);
        presenter.loadDownloads();
        registerDownloadReceiver();
    }

    public void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_DOWNLOAD_STATUS");
        filter.addAction("ACTION_RELOAD_DOWNLOAD_VIDEO");
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.destroy();
        if (downloadReceiver != null) LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void showDownloads(List<DownloadItem> list) {
        adapter.setData(list);
    }
}
