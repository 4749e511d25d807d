/*
 * Lists watched videos from the local database, newest first, capped at 200 rows. loadHistory runs
 * a deferred query, may prune the oldest rows, and passes the result to the adapter. An empty
 * result shows the no-result text through the adapter observer. A local reload broadcast triggers
 * loadHistory again, but the receiver is registered only between onResume and onPause. Pending
 * loads are tracked in historyLoads and cleared before the views are unbound.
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
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerDecoration;
import com.astech.core.adapter.ItemListener;
import com.astech.core.util.SharedPrefs;
import com.pelnolia.floattube.adapter.HistoryAdapter;
import com.pelnolia.floattube.db.DatabaseManager;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoItemDao;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.player.PlayerLauncher;
import com.pelnolia.floattube.util.RxSchedulers;
import com.pelnolia.playtube.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;

public class HistoryFragment extends SupportFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_result)
    TextView noResult;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private HistoryAdapter adapter;
    /**
     * Set in setupViews before the first load; every query, count and delete goes through it.
     */
    private VideoItemDao videoItemDao;
    /** Loads still running; dropped in onDestroyView, because their results need the bound views. */
    private final CompositeDisposable historyLoads = new CompositeDisposable();

    /**
     * Only the reload action is registered, so each delivery reloads the list.
     */
    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_RELOAD_HISTORY":
                    loadHistory();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void setupViews() {
        title.setText(R.string.history);
        videoItemDao = DatabaseManager.getInstance(getActivity()).getDaoSession().getVideoItemDao();
        adapter = new HistoryAdapter(getActivity(), new ArrayList<>(), new ItemListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                // The playlist is the adapter's current list, so position points directly at the
                // tapped video.
                PlayerLauncher.launch(getActivity(), new VideoPlaylist(adapter.getData(), position));
            }
        });
        // Toggles the empty-state text whenever a full data-change notification arrives, based on
        // the adapter's item count at that moment.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                noResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        // defer postpones the query and trim until subscription, so they run under the schedulers
        // that RxSchedulers.singleSchedulers applies rather than at this call.
        historyLoads.add((Disposable) Observable.defer(new Callable() {
            @Override
            public Object call() throws Exception {
                return buildHistory();
            }

            public ObservableSource<List<VideoItem>> buildHistory() throws Exception {
                // Sorted by Time descending, so index 0 is the newest row and indices from 200 up
                // are the oldest.
                List<VideoItem> history = videoItemDao.queryBuilder().orderDesc(VideoItemDao.Properties.Time).list();
                trimOldHistory(history);
                // Keeps the first min(size, 200) entries: 250 rows yield indices 0 to 199, and 120
                // rows yield all 120. The in-memory list is not shortened by any deletes in
                // trimOldHistory, so the cap applies either way.
                return Observable.just(history.subList(0, (history.size() < 200) ? history.size() : 200));
            }
        }).compose(RxSchedulers.singleSchedulers()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {
                // Setting adapter data here needs the view still bound; onDestroyView stops
                // delivery.
                onHistoryLoaded((List<VideoItem>) o);
            }

            public void onHistoryLoaded(List<VideoItem> history) {
                adapter.setData(history);
            }

            // An error is dropped, leaving the list showing its previous data.
            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    /**
     * Only runs when the count is above 200 and more than a day has passed since the stored
     * "delete_history" time.
     */
    private void trimOldHistory(List<VideoItem> history) {
        // This count comes from a separate query on the same table. The loop below uses it as the
        // index bound into history, which holds every row of that table.
        int videoCount = (int) videoItemDao.count();
        long lastDeletedHistoryTime = SharedPrefs.getInstance().getLong("delete_history");
        // For example, if the stored time is 30 hours old, elapsed is about 108,000,000 ms. That
        // exceeds DAY_IN_MILLIS (86,400,000), so trimming proceeds if the count is also above 200.
        long elapsedFromDeleted = System.currentTimeMillis() - lastDeletedHistoryTime;
        if (videoCount > 200 && elapsedFromDeleted > DateUtils.DAY_IN_MILLIS) {
            // Delete old history, at most once a day
            for (int i = videoCount - 1; i >= 200; i--) {
                // Walks from the oldest index down to 200. With 230 rows, indices 229 to 200 are
                // deleted, removing 30 and leaving the newest 200.
                videoItemDao.delete(history.get(i));
            }
            // Recording the time here makes the next trim wait at least a day.
            SharedPrefs.getInstance().putLong("delete_history", System.currentTimeMillis());
        }
    }

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with the unregister in onPause means reload broadcasts sent while the
        // fragment is paused are not received.
        registerHistoryReceiver();
    }

    public void registerHistoryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RELOAD_HISTORY");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(historyReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (historyReceiver != null)
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(historyReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending loads before the views go, so onNext cannot reach the adapter
        // afterwards. clear, unlike dispose, leaves the container usable for the next view's
        // loads.
        historyLoads.clear();
        unbinder.unbind();
    }
}
