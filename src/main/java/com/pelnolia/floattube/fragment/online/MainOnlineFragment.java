/*
 * Hosts the app's four bottom-bar tabs (explore, search, history, settings) and requests storage
 * permission. Permission is requested when the view is created if it is missing, and again
 * whenever a local broadcast with the request action arrives. The tab fragments are created and
 * loaded only after StartupPresenter reports ready. After that, the bottom bar drives switchTab,
 * which shows the chosen fragment and hides the previous one using the shared currentTab index.
 * The receiver is registered with the view and unregistered in onDestroyView.
 */
package com.pelnolia.floattube.fragment.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.util.PermissionUtils;
import com.pelnolia.floattube.fragment.playtube.FirstFragment;
import com.pelnolia.floattube.fragment.playtube.HistoryFragment;
import com.pelnolia.floattube.fragment.playtube.SearchFragment;
import com.pelnolia.floattube.fragment.playtube.SettingFragment;
import com.pelnolia.floattube.presenter.StartupPresenter;
import com.pelnolia.playtube.video.R;
import com.roughike.bottombar.BottomBar;

import me.yokeyword.fragmentation.SupportFragment;

public class MainOnlineFragment extends SupportFragment {

    @BindView(R.id.bottomBar) BottomBar bottomBar;

    /**
     * Indexed by tab position 0 to 3, as mapped in setupTabs. It stays all null until the startup
     * listener runs, so switchTab cannot be used before then.
     */
    private SupportFragment[] fragments = new SupportFragment[4];
    /**
     * Index of the fragment now shown. It starts at 0, matching the root fragment that is loaded
     * as visible.
     */
    private int currentTab;
    Unbinder unbinder;
    /**
     * Lets other parts of the app trigger the same storage request through LocalBroadcastManager.
     * The filter admits only this one action, so the default branch is not reached through this
     * registration.
     */
    private BroadcastReceiver storagePermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_REQUEST_STORAGE_PERMISSION":
                    ActivityCompat.requestPermissions(_mActivity, PermissionUtils.STORAGE_PERMISSIONS, 100);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_online, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 100 is the request code handed back with the permission result; the broadcast path below
        // passes the same code.
        if (!PermissionUtils.hasPermissions(_mActivity, PermissionUtils.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(_mActivity, PermissionUtils.STORAGE_PERMISSIONS, 100);
        }
        // Tabs are built only once startup work is done, and the presenter is released right after
        // its listener has run.
        StartupPresenter.getInstance().setOnReadyListener(() -> {
            setupTabs();
            StartupPresenter.getInstance().release();
        });
        registerStoragePermissionReceiver();
        return view;
    }

    public static MainOnlineFragment newInstance() {
        Bundle args = new Bundle();
        MainOnlineFragment fragment = new MainOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        fragments[0] = FirstFragment.newInstance();
        fragments[1] = SearchFragment.newInstance();
        fragments[2] = HistoryFragment.newInstance();
        fragments[3] = SettingFragment.newInstance();

        // Adds all four fragments under main_content in one step, with index 0 as the one left
        // visible.
        loadMultipleRootFragment(R.id.main_content, 0, fragments);

        // The false flag keeps BottomBar from firing for the tab already selected at setup. The
        // switchTab(0) below makes that first selection instead.
        bottomBar.setOnTabSelectListener(tabId -> {
            switch (tabId) {
                case R.id.tab_explore:
                    switchTab(0);
                    break;
                case R.id.tab_search:
                    switchTab(1);
                    break;
                case R.id.tab_recent:
                    switchTab(2);
                    break;
                case R.id.tab_settings:
                    switchTab(3);
                    break;
                default:
                    break;
            }
        }, false);

        switchTab(0);
    }

    /**
     * Shows fragments[tab], hides fragments[currentTab], then records tab. On the first call from
     * setupTabs both arguments are fragments[0], since currentTab is still 0.
     */
    private void switchTab(int tab) {
        showHideFragment(fragments[tab], fragments[currentTab]);
        currentTab = tab;
    }

    public void registerStoragePermissionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_STORAGE_PERMISSION");
        LocalBroadcastManager.getInstance(_mActivity).registerReceiver(storagePermissionReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (storagePermissionReceiver != null) {
            LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(storagePermissionReceiver);
        }
    }
}
