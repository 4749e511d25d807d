/*
 * Runs a YouTube player in a system overlay window that can be collapsed to a floating box,
 * expanded or made fullscreen, plus a trash target at the bottom of the screen for dragging the
 * player away. onCreate inflates and adds both windows. An ACTION_PLAY_VIDEO_LIST start stores the
 * playlist and initializes the player, whose onReady callback sets player and loads the current
 * item. collapse, expand and enterFullscreen each resize playerView, swap the window params
 * through LayoutParamsHelper and set panel visibility; collapsed records which of the first two to
 * return to after fullscreen. Screen-state callbacks and EventBus subscriptions drive pausing,
 * resizing and stopping.
 */
package com.pelnolia.floattube.player;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.util.Logger;
import com.astech.core.util.SharedPrefs;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pelnolia.floattube.activity.FullScreenPlayerActivity;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.adapter.PlayerPagerAdapter;
import com.pelnolia.floattube.helper.ScreenReceiver;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.BackPressedEvent;
import com.pelnolia.floattube.event.ExitFullScreenEvent;
import com.pelnolia.floattube.event.ChangeWindowSizeEvent;
import com.pelnolia.floattube.event.StopYouTubeViewServiceEvent;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.ScreenUtils;
import com.pelnolia.floattube.helper.HistoryRecorder;
import com.pelnolia.playtube.video.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YouTubeViewService extends Service implements View.OnClickListener {

    private View topLayout, toolbar;
    private FloatingView floatingView;
    private IconicsImageView repeatButton;
    private ViewPager viewPager;
    private PlayerPagerAdapter pagerAdapter;
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    private WindowManager windowManager;
    private TextView titleView;
    /**
     * collapsed starts true because initViews adds the window with floating params. playerReady
     * turns true only in onReady.
     */
    private boolean playerReady, collapsed = true;
    /** Set when onScreenOff pauses the video, so that only that pause is undone on unlock. */
    private boolean pausedOnScreenOff;
    private ScreenReceiver screenReceiver;
    private Handler handler;
    /**
     * Replaced by each ACTION_PLAY_VIDEO_LIST start. The player callbacks and the previous/next
     * buttons read it when they fire, so they always use the latest playlist.
     */
    private VideoPlaylist playlist;
    private LockScreenNotifier lockScreenNotifier;
    private View trashView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the @Subscribe methods below receive events until onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
        // The theme is set before initViews inflates the layouts, so the inflated views resolve
        // their attributes from ServiceTheme.
        setTheme(R.style.ServiceTheme);
        handler = new Handler(Looper.getMainLooper());
        initViews();

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes a window of its own through
        // windowManager.addView.
        floatingView = (FloatingView) inflater.inflate(R.layout.youtube_float_view_player, null, false);
        trashView = inflater.inflate(R.layout.layout_trash_view, null);
        floatingView.findViewById(R.id.closeBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.backBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.openAppBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.closeToolBarBtn).setOnClickListener(this);
        repeatButton = floatingView.findViewById(R.id.repeatBtn);
        repeatButton.setOnClickListener(this);
        titleView = floatingView.findViewById(R.id.video_title);
        // Needs repeatButton, which is assigned on the lines above.
        updateRepeatIcon();
        topLayout = floatingView.findViewById(R.id.topLayout);
        viewPager = floatingView.findViewById(R.id.viewPager);
        toolbar = floatingView.findViewById(R.id.toolbar);
        playerView = floatingView.findViewById(R.id.youTubePlayerView);
        setupPager();
        blockToolbarTouch();
        // The receiver's callbacks use playerView, so playerView is looked up before the receiver
        // is registered.
        startScreenReceiver();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView.setWindowManager(windowManager);
        // The position comes from any params floatingView already holds; the size comes from the
        // current window-size preference.
        floatingView.setViewParams(LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));
        windowManager.addView(floatingView, floatingView.getViewParams());

        // A tap expands the panel, and dragging shows the trash target. Hovering over the trash
        // turns the target red (dark otherwise), and a removal stops the service.
        floatingView.setListener(new FloatingView.FloatingViewListener() {
            @Override
            public void onSingleTap() {
                expand();

            }

            @Override
            public void onMove() {
                trashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnd() {
                trashView.setVisibility(View.GONE);
            }

            @Override
            public void onTrashHover(boolean hover) {
                if (hover) {
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500_50));
                } else {
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black_1000_50));
                }
            }

            @Override
            public void onRemove() {
                // onDestroy then removes both windows and releases the player.
                stopSelf();
            }
        });
        initTrashView();
        lockScreenNotifier = new LockScreenNotifier(this);
    }

    private void initTrashView() {
        ImageView view = trashView.findViewById(R.id.trashImageView);
        // A full-width strip of wrap-content height, pinned to the bottom by gravity, that never
        // takes focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(trashView, params);
        floatingView.setTrash(view);
        // Hidden right after being added; onMove shows it during a drag.
        trashView.setVisibility(View.GONE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "ACTION_PLAY_VIDEO_LIST":
                        // The current title is shown at once; loadVideo sets it again when a video
                        // actually loads.
                        playlist = (VideoPlaylist) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
                        setupPlayer();
                        titleView.setText(playlist.getCurrent().getTitle());
                        break;
                    case "ACTION_MINIMUM_WINDOW":
                        collapse();
                        break;
                }
            }
        }
        // If the process is killed, the service is not recreated until another start intent
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (floatingView != null) {
            // Leaves fullscreen before releasing the player, then removes both overlay windows and
            // unregisters the screen receiver.
            playerView.exitFullScreen();
            playerView.release();
            windowManager.removeView(floatingView);
            windowManager.removeView(trashView);
            screenReceiver.unregister();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                stopSelf();
                break;
            case R.id.closeToolBarBtn:
                stopSelf();
                break;
            case R.id.backBtn:
                collapse();
                break;
            // Collapsing first leaves only the small floating window over the app being opened.
            case R.id.openAppBtn: {
                collapse();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("ACTION_OPEN_APP_FROM_SERVICE", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.repeatBtn:
                // Toggles the stored preference, which onStateChange reads when a video ends, and
                // refreshes the icon to match.
                AppPreferences.setRepeatOne(!AppPreferences.isRepeatOne());
                updateRepeatIcon();
        }
    }

    /**
     * The first call initializes playerView and registers the listeners once. Later calls only
     * load the playlist's current item into the existing player.
     */
    private void setupPlayer() {
        if (player == null) {
            playerView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                    youTubePlayer.addListener(new AbstractYouTubePlayerListener() {

                        @Override
                        public void onReady() {
                            player = youTubePlayer;
                            Logger.d("onReady");
                            playerReady = true;
                            // Reads playlist at this moment, so the playlist from the latest start
                            // intent is the one loaded.
                            loadVideo(playlist.getCurrent());
                        }

                        @Override
                        public void onStateChange(int state) {
                            // On ENDED, repeat-one rewinds the same video; otherwise the next item
                            // loads. A null from getNext is dropped by loadVideo.
                            if (state == YouTubePlayer.ENDED) {
                                if (AppPreferences.isRepeatOne()) {
                                    player.seekTo(0);
                                } else {
                                    loadVideo(playlist.getNext());
                                }
                            }
                        }
                    });
                }
            }, true);
            // Custom actions 2 and 3 on the player UI step to the previous and next items.
            playerView.getPlayerUIController().setCustomAction2(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadVideo(playlist.getPrevious());
                }
            });
            playerView.getPlayerUIController().setCustomAction3(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadVideo(playlist.getNext());
                }
            });
            // The player starts collapsed, so its controls start hidden.
            showPlayerUi(false);
            registerFullScreenListener();
        } else {
            loadVideo(playlist.getCurrent());
        }

    }

    private void setupPager() {
        pagerAdapter = new PlayerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = floatingView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void blockToolbarTouch() {
        // Touches that no toolbar child handles are consumed here, so they never reach the parent
        // floatingView's own touch handling.
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * A null item is ignored, and so is any item before onReady sets player; onReady then loads the
     * playlist's current item. Repeat-one uses seekTo instead, so repeats are not recorded in history
     * again.
     */
    private void loadVideo(final VideoItem item) {
        if (item == null || player == null) {
            return;
        }
        titleView.setText(item.getTitle());
        player.loadVideo(item.getId(), 0);
    	HistoryRecorder.record(this, item);
        if (playlist != null && playerReady) {
            // Posted to the main looper, so this runs after the current call returns: the playlist
            // page gets the whole playlist and the related page gets the new video id.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.getPlaylistPage().setData(playlist);
                    pagerAdapter.getRelatedPage().loadVideo(item.getId());
                }
            });
        }
    }

    /**
     * Sizes playerView to the floating width at 16:9 (a width of 540 gives a height of 303) and
     * swaps the window to floating params that keep its position.
     */
    private void collapse() {
        collapsed = true;
        // Child views are made unclickable in the small window, so the player's own controls
        // ignore taps there.
        playerView.setChildViewClickable(false);
        setPanelState(PanelState.COLLAPSE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        params.width = (int) LayoutParamsHelper.getFloatingWidth(getApplicationContext());
        params.height = LayoutParamsHelper.heightForWidth(params.width);
        windowManager.updateViewLayout(floatingView, LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));
        showPlayerUi(false);
    }

    /**
     * Sizes playerView to ScreenUtils.getMinScreenSize at 16:9 and switches the window to
     * match-parent expanded params that can take focus.
     */
    private void expand() {
        playerView.setChildViewClickable(true);
        collapsed = false;
        setPanelState(PanelState.EXPAND);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        params.width = ScreenUtils.getMinScreenSize(getApplicationContext());
        params.height = LayoutParamsHelper.heightForWidth(params.width);
        windowManager.updateViewLayout(floatingView, LayoutParamsHelper.createExpandedParams());
        showPlayerUi(true);
    }

    /**
     * Does not change collapsed, so exiting fullscreen can restore whichever panel was showing
     * before.
     */
    private void enterFullscreen() {
        playerView.setChildViewClickable(true);
        setPanelState(PanelState.FULLSCREEN);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        // Landscape size whatever the orientation: on a 1080 by 1920 screen, the player becomes
        // 1920 wide and 1080 high.
        params.width = Math.max(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()));
        params.height = Math.min(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()));
        windowManager.updateViewLayout(floatingView, LayoutParamsHelper.createFullscreenParams());
        Intent intent = new Intent(this, FullScreenPlayerActivity.class);
        // NEW_TASK is required when starting an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        showPlayerUi(true);
    }

    private void startScreenReceiver() {
        screenReceiver = new ScreenReceiver(this);
        screenReceiver.setListener(new ScreenReceiver.ScreenListener() {
            @Override
            public void onScreenOn() {
                // When the screen turns on, fullscreen is left and an expanded panel collapses.
                playerView.exitFullScreen();
                if (!collapsed) {
                    collapse();
                }
            }

            @Override
            public void onScreenOff() {
                Logger.d("onScreenOff");
                // Pauses only when background playback is off and the video is playing.
                // pausedOnScreenOff marks this pause so onUnlockScreen can undo it.
                if (!AppPreferences.isBackgroundEnabled() && player != null && player.getCurrentState() == YouTubePlayer.PLAYING) {
                    player.pause();
                    pausedOnScreenOff = true;
                    lockScreenNotifier.show();
                    // MainActivity is opened with the screen-off extra unless the stored
                    // disclaimer-hide flag is set.
                    if (!SharedPrefs.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER")) {
                        Intent intent = new Intent(YouTubeViewService.this, MainActivity.class);
                        intent.putExtra("ACTION_ON_SCREEN_OFF", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onUnlockScreen() {
                Logger.d("onUnlockScreen");
                // Resumes only a video that onScreenOff paused, not one the user paused.
                if (pausedOnScreenOff && ProcessUtils.isForeground() && player != null) {
                    player.play();
                }
                // Cleared, and the notification removed, on every unlock, whether or not playback
                // resumed.
                pausedOnScreenOff = false;
                lockScreenNotifier.dismiss();
            }
        });
        screenReceiver.register();
    }

    private void setPanelState(PanelState state) {
        // topLayout is visible only when collapsed and the toolbar only when expanded; fullscreen
        // hides both.
        switch (state) {
            case COLLAPSE:
                topLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                break;
            case EXPAND:
                topLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case FULLSCREEN:
                topLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the repeat-one icon or the plain repeat icon to match the stored preference.
     */
    private void updateRepeatIcon() {
        boolean isRepeatOne = AppPreferences.isRepeatOne();
        repeatButton.getIcon().icon(isRepeatOne ? GoogleMaterial.Icon.gmd_repeat_one : GoogleMaterial.Icon.gmd_repeat);
    }

    private void registerFullScreenListener() {
        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                enterFullscreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                // enterFullscreen left collapsed unchanged, so this returns to the panel that was
                // in use before fullscreen.
                if (collapsed) {
                    collapse();
                } else {
                    expand();
                }
                // Subscribers learn that fullscreen has ended only after the panel has been
                // restored.
                EventBus.getDefault().post(new ExitFullScreenEvent());
            }
        });
    }

    @Subscribe
    public void onChangeWindowSizeEvent(ChangeWindowSizeEvent event) {
        // Stores rebuilt params in floatingView, keeping its position. collapse then applies
        // another fresh set to the window, even if the panel was expanded.
        floatingView.setViewParams(LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));
        collapse();
    }

    @Subscribe
    public void onStopYouTubeViewServiceEvent(StopYouTubeViewServiceEvent event) {
        stopSelf();
    }

    @Subscribe
    public void onFinishFullScreenActivityEvent(BackPressedEvent event) {
        // Acts only while playerView is fullscreen; otherwise a BackPressedEvent is ignored here.
        if (playerView != null && playerView.isFullScreen()) {
            playerView.exitFullScreen();
        }
    }

    private void showPlayerUi(boolean show) {
        playerView.getPlayerUIController().showUI(show);
    }

    /**
     * The three panel layouts that setPanelState switches between.
     */
    enum PanelState {
        COLLAPSE, EXPAND, FULLSCREEN
    }

}
