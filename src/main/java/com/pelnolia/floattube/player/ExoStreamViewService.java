/*
 * Runs a floating video player in overlay windows that stay on screen over other apps. onCreate
 * inflates a FloatingView, binds its child views and adds it plus a separate bottom "trash" window
 * through the WindowManager. An ACTION_PLAY_VIDEO_LIST intent stores the playlist and calls
 * playVideo, which resolves a stream URL with VideoUrlParser and prepares one shared
 * SimpleExoPlayer; at the end of a track it either repeats or advances. The window switches
 * between collapsed, expanded and full-screen layouts through applyLayoutState plus WindowManager
 * updates, and restoreWindow returns to whichever of collapsed or expanded the collapsed flag
 * records. EventBus events and a ScreenReceiver drive collapsing, stopping, leaving full screen
 * and pausing while the screen is off.
 */
package com.pelnolia.floattube.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.Player;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.astech.core.ads.config.ProcessUtils;
import com.astech.core.util.Logger;
import com.astech.core.util.SharedPrefs;
import com.pelnolia.floattube.activity.FullScreenPlayerActivity;
import com.pelnolia.floattube.activity.MainActivity;
import com.pelnolia.floattube.adapter.PlayerPagerAdapter;
import com.pelnolia.floattube.helper.HistoryRecorder;
import com.pelnolia.floattube.helper.ScreenReceiver;
import com.pelnolia.floattube.helper.parser.VideoUrlParser;
import com.pelnolia.floattube.helper.parser.VideoUrlParserCallback;
import com.pelnolia.floattube.entity.VideoItem;
import com.pelnolia.floattube.entity.VideoPlaylist;
import com.pelnolia.floattube.event.BackPressedEvent;
import com.pelnolia.floattube.event.ExitFullScreenEvent;
import com.pelnolia.floattube.event.ChangeWindowSizeEvent;
import com.pelnolia.floattube.event.StopYouTubeViewServiceEvent;
import com.pelnolia.floattube.util.AppPreferences;
import com.pelnolia.floattube.util.ScreenUtils;
import com.pelnolia.playtube.video.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so initFloatingView can register the service itself on every button;
 * onClick picks the action by view id.
 */
public class ExoStreamViewService extends Service implements View.OnClickListener {

    @BindView(R.id.exo_fullscreen)
    AppCompatImageView fullScreenBtn;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.playPauseLayout)
    View playPauseLayout;
    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.repeatBtn)
    IconicsImageView repeatModeBtn;

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.player_title)
    TextView playerTitle;

    /**
     * Root of the overlay window holding player, toolbar and pager; it also carries its own
     * WindowManager.LayoutParams via setViewParams/getViewParams.
     */
    private FloatingView floatingView;
    /**
     * Separate full-width window at the bottom of the screen, visible only while the floating view
     * is being dragged.
     */
    private View trashView;

    /**
     * True from enterFullScreen until restoreWindow; picks the branch in toggleFullScreen and
     * gates the BackPressedEvent handler.
     */
    private boolean fullScreen;

    /** Runs the delayed full-screen resize; restoreWindow drops it if it has not run yet. */
    private final Handler handler = new Handler();

    /** Set when onScreenOff pauses the video, so that only that pause is undone on unlock. */
    private boolean pausedOnScreenOff;

    /**
     * Created on the first playVideo by initPlayer and reused for every later video; released in
     * onDestroy.
     */
    private SimpleExoPlayer player;

    /**
     * Set only by the ACTION_PLAY_VIDEO_LIST intent; the next/previous buttons and the
     * end-of-track advance all read it, so they need that intent first.
     */
    private VideoPlaylist playlist;

    private PlayerPagerAdapter adapter;

    private ScreenReceiver screenMonitor;

    private VideoUrlParser urlParser;

    private LockScreenNotifier screenPlaybackController;

    private WindowManager windowManager;

    /**
     * Remembers the last non-full-screen size; starts true, and restoreWindow and onCollapse read
     * or set it.
     */
    private boolean collapsed = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the @Subscribe methods at the bottom; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // The theme must be set before initFloatingView inflates layouts with this service as
        // context.
        setTheme(R.style.ServiceTheme);

        // Create FloatingView
        initFloatingView();
    }

    private void initFloatingView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        floatingView = (FloatingView) inflater.inflate(R.layout.exo_stream_floatview_player, null, false);
        trashView = inflater.inflate(R.layout.layout_trash_view, null);

        // Initialize views
        ButterKnife.bind(this, floatingView);

        // From here on the fields filled by ButterKnife.bind are used; repeatModeBtn below would
        // still be null without that bind.
        floatingView.findViewById(R.id.closeBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.backBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.openAppBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.closeToolBarBtn).setOnClickListener(this);

        floatingView.findViewById(R.id.exo_prev_video).setOnClickListener(this);
        floatingView.findViewById(R.id.exo_next_video).setOnClickListener(this);
        floatingView.findViewById(R.id.exo_fullscreen).setOnClickListener(this);

        repeatModeBtn.setOnClickListener(this);
        // Shows the stored repeat preference on the icon before any click.
        updateRepeatIcon();

        // Must run before any playVideo, since playVideo reads the adapter's playlist and related
        // pages.
        setupViewPager();
        setupToolbarTouch();

        initScreenMonitor();

        // Register View to WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Besides storing the manager, this reads the screen size that FloatingView uses for edge
        // clamping and the trash hit test.
        floatingView.setWindowManager(windowManager);
        floatingView.setViewParams(LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));

        playerView.setUseController(false);
        // addView takes getViewParams as the window's initial layout, so the params must be set on
        // the line before.
        windowManager.addView(floatingView, floatingView.getViewParams());

        // Setup FloatingViewListener
        floatingView.setListener(new FloatingView.FloatingViewListener() {
            @Override
            public void onSingleTap() {
                expand();
            }

            @Override
            public void onMove() {
                // The trash window is shown only between the first move and the release of a drag.
                trashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnd() {
                trashView.setVisibility(View.GONE);
            }

            @Override
            public void onTrashHover(boolean active) {
                if (active) {
                    // Red tint while the finger is inside the trash zone, dark tint otherwise.
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500_50));
                } else {
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black_1000_50));
                }
            }

            @Override
            public void onRemove() {
                // stopSelf leads to onDestroy, which removes both windows and releases the player.
                stopSelf();
            }
        });

        urlParser = new VideoUrlParser(getApplicationContext());
        // collapse calls updateViewLayout, so it can only run after the floating view has been
        // added above.
        collapse();
        addTrashView();

        screenPlaybackController = new LockScreenNotifier(this);
    }

    private void addTrashView() {
        ImageView trashImageView = trashView.findViewById(R.id.trashImageView);
        // An overlay window that never takes focus, may extend past the screen edges, watches
        // outside touches and has a translucent pixel format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // With MATCH_PARENT width and bottom gravity the bar spans the bottom edge.
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(trashView, params);

        // FloatingView measures the trash zone from this image's size, not from the whole bar.
        floatingView.setTrash(trashImageView);
        // Hide the trash view until the floating view is dragged.
        trashView.setVisibility(View.GONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and empty or unrecognised actions are ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "ACTION_PLAY_VIDEO_LIST":
                        // The extra must be present: getCurrent is called on the result directly.
                        playlist = (VideoPlaylist) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
                        playVideo(playlist.getCurrent());
                        break;
                    case "ACTION_MINIMUM_WINDOW":
                        collapse();
                        break;
                }
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it unless a new
        // start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (floatingView != null) {
            // restoreWindow drops a pending full-screen resize before the view is removed and
            // posts ExitFullScreenEvent.
            restoreWindow();
            windowManager.removeView(floatingView);

            screenMonitor.unregister();
        }

        windowManager.removeView(trashView);

        // player stays null when no video was ever played.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                stopSelf();
                break;
            case R.id.backBtn:
                collapse();
                break;
            case R.id.openAppBtn:

                // The overlay shrinks first so it does not cover MainActivity as it comes to the
                // front.
                collapse();

                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("ACTION_OPEN_APP_FROM_SERVICE", true);
                // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP
                // brings back an existing MainActivity instance by clearing activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.exo_fullscreen:
                toggleFullScreen();
                break;

            case R.id.repeatBtn:
                // Flips the stored preference; the ENDED branch in initPlayer reads it when each
                // track finishes.
                AppPreferences.setRepeatOne(!AppPreferences.isRepeatOne());
                updateRepeatIcon();
                break;

            case R.id.closeToolBarBtn:
                stopSelf();
                break;
            case R.id.exo_next_video:
                // When there is no next or previous item, playVideo receives null and does
                // nothing.
                playVideo(playlist.getNext());
                break;
            case R.id.exo_prev_video:
                playVideo(playlist.getPrevious());
                break;
        }
    }

    /**
     * Builds the player once; on later calls it only stops the current playback so the next
     * prepare starts from a clean state.
     */
    private void initPlayer() {
        if (player == null) {

            // Adaptive track selection chooses video quality from the bandwidth measured by this
            // meter.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
            com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                    new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            player.addListener(new Player.DefaultEventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // INVISIBLE rather than GONE keeps the play/pause area's space while the
                    // spinner shows during buffering.
                    progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                    playPauseLayout.setVisibility(playbackState == Player.STATE_BUFFERING ? View.INVISIBLE : View.VISIBLE);

                    // Repeat-one seeks to 0 and, since playWhenReady stays true, plays again;
                    // otherwise the next item plays, and at the last item getNext's null stops
                    // playVideo, so playback ends there.
                    if (playbackState == Player.STATE_ENDED) {
                        if (AppPreferences.isRepeatOne()) {
                            player.seekTo(0L);
                        } else {
                            playVideo(playlist.getNext());
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    super.onPlayerError(error);
                    // A second parse through parseAndPlay is tried only for a cached URL;
                    // otherwise only a toast is shown.
                    if (urlParser.getParseMode() == VideoUrlParser.MODE_CACHED) {
                        parseAndPlay();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.cannot_play_this_video), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            playerView.setPlayer(player);
            // Set once here, so every later prepare in playVideo or parseAndPlay starts playing
            // without another call.
            player.setPlayWhenReady(true);
        } else {
            player.stop();
        }
    }

    /**
     * Wraps the resolved URL in an ExtractorMediaSource whose requests carry a user agent built
     * from the app name.
     */
    private MediaSource buildMediaSource(String url) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)));
        Uri uri = Uri.parse(url);
        return new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * The TabLayout takes its tabs from the adapter's pages through setupWithViewPager.
     */
    private void setupViewPager() {

        adapter = new PlayerPagerAdapter(this);
        viewPager.setAdapter(adapter);

        TabLayout tab = floatingView.findViewById(R.id.tabLayout);
        tab.setupWithViewPager(viewPager);
    }

    /**
     * Returning true here stops touches on the toolbar from reaching FloatingView's drag listener,
     * so the expanded window cannot be dragged by its toolbar.
     */
    private void setupToolbarTouch() {
        // Consume all touches on the toolbar
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Starts playback of one item: resets the player, shows the spinner, resolves the stream URL
     * asynchronously, then records history and refreshes the pager pages.
     */
    @SuppressLint("StaticFieldLeak")
    private void playVideo(VideoItem videoItem) {
        if (videoItem == null) {
            return;
        }

        initPlayer();

        videoTitle.setText(playlist.getCurrent().getTitle());
        playerTitle.setText(playlist.getCurrent().getTitle());

        // The spinner stays until the player's state listener reports a state other than
        // buffering.
        progressBar.setVisibility(View.VISIBLE);
        playPauseLayout.setVisibility(View.INVISIBLE);

        urlParser.setVideoId(videoItem.getId());
        // The result arrives through the callback; a failure falls back to parseAndPlay, whose own
        // failure only shows a toast.
        urlParser.parse(new VideoUrlParserCallback() {
            @Override
            public void onSuccess(String videoUrl) {
                player.prepare(buildMediaSource(videoUrl));
            }

            @Override
            public void onFailure() {
                parseAndPlay();
            }

        });

        // History is recorded when playback is requested, whatever the outcome of the parse.
        HistoryRecorder.record(this, videoItem);

        adapter.getPlaylistPage().setData(playlist);
        adapter.getRelatedPage().loadVideo(videoItem.getId());

    }

    /**
     * Second resolution attempt using parse(false, ...); reached from a failed first parse or from
     * a player error with a cached URL.
     */
    private void parseAndPlay() {
        urlParser.parse(false, new VideoUrlParserCallback() {
            @Override
            public void onSuccess(String videoUrl) {
                player.prepare(buildMediaSource(videoUrl));
            }

            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), getString(R.string.parsed_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Which of topLayout and toolbar applyLayoutState shows for each window size.
     */
    enum PanelState {
        COLLAPSE,
        EXPAND,
        FULLSCREEN
    }


    /**
     * Small window: controller hidden, player sized to the floating width with a height derived
     * from it, and the window given floating params rebuilt from the current ones.
     */
    private void collapse() {
        collapsed = true;
        playerView.setUseController(false);
        applyLayoutState(PanelState.COLLAPSE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        params.width = (int) LayoutParamsHelper.getFloatingWidth(getApplicationContext());
        params.height = LayoutParamsHelper.heightForWidth(params.width);

        windowManager.updateViewLayout(floatingView,
                LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));
    }

    /**
     * Larger window: controller on, toolbar shown, player as wide as the shorter screen side, e.g.
     * 1080 on a 1080x1920 screen, so it fits in either orientation.
     */
    private void expand() {
        collapsed = false;
        playerView.setUseController(true);
        applyLayoutState(PanelState.EXPAND);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        params.width = ScreenUtils.getMinScreenSize(getApplicationContext());
        params.height = LayoutParamsHelper.heightForWidth(params.width);

        windowManager.updateViewLayout(floatingView, LayoutParamsHelper.createExpandedParams());
    }


    /**
     * Opens FullScreenPlayerActivity, then resizes the overlay 200 ms later on the handler;
     * restoreWindow cancels that resize if it has not run yet.
     */
    private void enterFullScreenActivity() {
        Intent fullScreenIntent = new Intent(this, FullScreenPlayerActivity.class);
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(fullScreenIntent);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.setUseController(true);
                applyLayoutState(PanelState.FULLSCREEN);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
                // Width takes the longer side and height the shorter, so a 1080x1920 screen gives
                // a 1920x1080 player.
                params.width = Math.max(ScreenUtils.getScreenWidth(getApplicationContext()),
                        ScreenUtils.getScreenHeight(getApplicationContext()));
                params.height = Math.min(ScreenUtils.getScreenWidth(getApplicationContext()),
                        ScreenUtils.getScreenHeight(getApplicationContext()));

                windowManager.updateViewLayout(floatingView, LayoutParamsHelper.createFullscreenParams());
            }
        }, 200L);
    }


    /**
     * Leaves full screen or re-applies the current size: cancels every pending handler message,
     * returns to the collapsed or expanded layout per the flag and posts ExitFullScreenEvent.
     */
    private void restoreWindow() {
        handler.removeCallbacksAndMessages(null);

        if (collapsed) {
            collapse();
        } else {
            expand();
        }

        fullScreen = false;

        EventBus.getDefault().post(new ExitFullScreenEvent());
    }

    /**
     * fullScreen becomes true at once, even though the resize runs 200 ms later.
     */
    private void enterFullScreen() {
        enterFullScreenActivity();
        fullScreen = true;
    }

    private void toggleFullScreen() {
        if (!fullScreen) {
            enterFullScreen();
        } else {
            restoreWindow();
        }

        // The icon reflects the state just set, showing exit-full-screen while full screen is
        // active.
        fullScreenBtn.setImageResource(fullScreen ? R.drawable.ic_fullscreen_exit_24dp : R.drawable.ic_fullscreen_24dp);
    }

    /**
     * ScreenReceiver callbacks collapse the window and pause or resume playback around screen-off
     * and unlock; register must come after setListener.
     */
    private void initScreenMonitor() {
        screenMonitor = new ScreenReceiver(this);
        screenMonitor.setListener(new ScreenReceiver.ScreenListener() {
            @Override
            public void onCollapse() {
                // Forcing collapsed before restoreWindow makes it end in the collapsed layout even
                // when the window was expanded.
                collapsed = true;
                restoreWindow();
            }

            @Override
            public void onScreenOff() {
                Logger.d("onScreenOff");

                // Pauses only when background playback is off and the player is currently set to
                // play.
                if (!AppPreferences.isBackgroundEnabled() && player.getPlayWhenReady()) {

                    // Pause if video is playing.
                    player.setPlayWhenReady(false);
                    pausedOnScreenOff = true;

                    // The lock screen controller and the MainActivity launch both depend on the
                    // screen-off prompt not being disabled.
                    if (!ProcessUtils.isScreenOffPromptDisabled()) {

                        // Show lock screen controller
                        screenPlaybackController.show();

                        // MainActivity is opened with the ACTION_ON_SCREEN_OFF extra until the
                        // stored disclaimer flag is set.
                        if (!SharedPrefs.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER")) {
                            // Start MainActivity
                            Intent intent = new Intent(ExoStreamViewService.this, MainActivity.class);
                            intent.putExtra("ACTION_ON_SCREEN_OFF", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                }
            }

            @Override
            public void onUnlockScreen() {
                Logger.d("onUnlockScreen");
                if (pausedOnScreenOff) {
                    // Resumes only a video that onScreenOff paused, not one the user paused.
                    pausedOnScreenOff = false;
                    playerView.getPlayer().setPlayWhenReady(true); // Start playing the video
                }

                // Hide lock screen controller
                screenPlaybackController.dismiss();
            }
        });

        // unregister is called in onDestroy.
        screenMonitor.register();
    }

    /**
     * Changes only visibility; the callers set the player and window sizes themselves.
     */
    private void applyLayoutState(PanelState state) {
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
     * The icon shows repeat-one when the preference is on and plain repeat when it is off.
     */
    private void updateRepeatIcon() {
        final boolean repeatOne = AppPreferences.isRepeatOne();
        repeatModeBtn.getIcon().icon(repeatOne ?
                GoogleMaterial.Icon.gmd_repeat_one :
                GoogleMaterial.Icon.gmd_repeat);
    }

    @Subscribe
    public void onChangeWindowSizeEvent(ChangeWindowSizeEvent event) {
        // FloatingView posts ChangeWindowSizeEvent when Back is released. The params are rebuilt
        // from the current ones before collapsing.
        floatingView.setViewParams(LayoutParamsHelper.createFloatingParams(this, floatingView.getViewParams()));
        collapse();
    }

    /**
     * Lets other components stop the service through EventBus.
     */
    @Subscribe
    public void onStopYouTubeViewServiceEvent(StopYouTubeViewServiceEvent event) {
        stopSelf();
    }

    /**
     * Ignored unless full screen is active; restoreWindow then clears fullScreen, so repeated
     * events have no further effect.
     */
    @Subscribe
    public void onFinishFullScreenActivityEvent(BackPressedEvent event) {
        if (playerView != null && fullScreen) {
            restoreWindow();
        }
    }

}
