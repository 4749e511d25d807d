/*
 * Hosts the main online fragment and decides, once the premium check reports back, which prompts
 * and ads to show. Content setup runs only from onPremiumChecked, so nothing is loaded before the
 * presenter answers. Launch extras mark whether the app was opened from a service, which
 * suppresses the start-up prompt and, for premium users, ads. A disclaimer dialog can be triggered
 * by an extra on launch or on a new intent. A local broadcast lets other components ask this
 * activity to open the overlay-permission settings screen. maybeShowAd throttles interstitials
 * with a persisted counter.
 */
package com.pelnolia.floattube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.ads.loader.AdHelper;
import com.astech.core.prompt.ConfigBuilder;
import com.astech.core.prompt.ConfigCallback;
import com.astech.core.util.SharedPrefs;
import com.google.android.gms.ads.MobileAds;
import com.pelnolia.floattube.fragment.online.MainOnlineFragment;
import com.pelnolia.floattube.presenter.MainPresenter;
import com.pelnolia.floattube.presenter.PremiumView;
import com.pelnolia.floattube.util.AdBannerFactory;
import com.pelnolia.playtube.video.R;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity implements PremiumView {
    protected AdHelper interstitialAd;
    private boolean isPremium;
    private boolean openedFromService;
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Read only here, so a later onNewIntent never changes it.
            openedFromService = getIntent().getBooleanExtra("ACTION_OPEN_APP_FROM_SERVICE", false);
            if (getIntent().getBooleanExtra("ACTION_ON_SCREEN_OFF", false)) {
                showDisclaimer();
            }
        }
        // The activity is both the context and the PremiumView, so results come back through
        // onPremiumChecked.
        presenter = new MainPresenter(this, this);
        presenter.start();
    }

    @Override
    public void onPremiumChecked(Boolean isprem) {
        // A null result keeps the previous value (false unless set before), and setup still
        // proceeds.
        if (isprem != null)
            isPremium = isprem;
        setupContent();
    }

    private void setupContent() {
        // The prompt is skipped when the feature flag is off or the app was opened from a service,
        // and released right after launch.
        if (ProcessUtils.getInstance().isEnabled() && !openedFromService) {
            ConfigBuilder.create(this)
                    .setMode(0)
                    .setCount(3)
                    .setColumns(1)
                    .setFlag(false)
                    .setCallback(new ConfigCallback() {
                        @Override
                        public void onResult(int value) {
                            Log.d(MainActivity.class.getName(), Integer.toString(value));
                        }
                    })
                    .launch();
            ConfigBuilder.release(MainActivity.this);
        }

        // Both branches load the same fragment; they differ only in ad setup. Premium users get
        // MobileAds initialised and no ads when opened from a service, while other users always
        // get initAds.
        if (isPremium) {
            loadRootFragment(R.id.fl_container, MainOnlineFragment.newInstance());
            MobileAds.initialize(MainActivity.this, ProcessUtils.getInstance().getAdAppId());
            if (!openedFromService)
                initAds();
        } else {
            loadRootFragment(R.id.fl_container, MainOnlineFragment.newInstance());
            initAds();
        }
        registerOverlayReceiver();
    }

    private void initAds() {
        // Created in every case, but shown immediately only for premium users; otherwise it waits
        // for maybeShowAd.
        interstitialAd = AdBannerFactory.newBannerAd(this);
        if (isPremium)
            interstitialAd.show(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 is the request code passed by requestOverlayPermission, so only that settings
        // screen's return shows a toast.
        if (requestCode == 1234) {
            if (Settings.canDrawOverlays(this)) {
                Toast.makeText(this, R.string.permission_overlay_granted, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_overlay_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestOverlayPermission() {
        // Below Android M there is no runtime overlay permission, so no settings screen is opened
        // and onActivityResult never sees 1234.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1234);
        }
    }

    public void registerOverlayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_OVERLAY_PERMISSION");
        LocalBroadcastManager.getInstance(this).registerReceiver(overlayReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) interstitialAd.destroy();
        if (overlayReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(overlayReceiver);
        // Runs after the ad and receiver cleanup.
        presenter.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("ACTION_ON_SCREEN_OFF", false)) {
            showDisclaimer();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach it.
     */
    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_REQUEST_OVERLAY_PERMISSION":
                    requestOverlayPermission();
                    break;
            }

        }
    };

    private void showDisclaimer() {
        // Shown until the user presses the neutral button once, which stores the flag that hides
        // it for good.
        boolean shouldShow = !SharedPrefs.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER");
        if (shouldShow) {
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.lock_screen_message))
                    .positiveText(getString(R.string.ok))
                    .neutralText(R.string.donot_show_again)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            SharedPrefs.getInstance().putBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER", true);
                        }
                    })
                    .show();
        }
    }

    public void maybeShowAd() {
        if (interstitialAd != null) {
            int count = SharedPrefs.getInstance().getInt("ADS_COUNT");
            // && binds tighter than ||, so premium shows at counts 3, 8, 13 (every fifth) and
            // others at 7, 15, 23 (every eighth).
            boolean shouldShow = isPremium && count % 5 == 3 || !isPremium && count % 8 == 7;
            if (shouldShow) {
                if (interstitialAd != null) interstitialAd.show(true);
            }
            // The counter advances on every call, whether or not an ad was shown.
            SharedPrefs.getInstance().putInt("ADS_COUNT", count + 1);
        }
    }
}
