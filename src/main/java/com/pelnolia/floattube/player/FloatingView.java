/*
 * A LinearLayout placed directly in a WindowManager overlay that the user moves with a finger. Its
 * touch listener moves the window by editing its stored WindowManager.LayoutParams, tests whether
 * the finger is over the trash zone and reports each step through FloatingViewListener; single
 * taps come from a GestureDetector. Before the first touch, setWindowManager, setViewParams,
 * setTrash and setListener must all have been called, since onTouch reads every one of them. A
 * Back release posts ChangeWindowSizeEvent over EventBus.
 */
package com.pelnolia.floattube.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelnolia.floattube.event.ChangeWindowSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class FloatingView extends LinearLayout {

    /**
     * Display size in pixels, captured once in setWindowManager and used by snapToEdge and the
     * trash hit test.
     */
    private Point screenSize = new Point();
    /**
     * Recomputed on every move and read once on release to decide removal.
     */
    private boolean overTrash;

    private FloatingViewListener listener;
    private GestureDetector gestureDetector;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View trashView;

    /**
     * Inflating from XML goes through the two-argument constructor below, which is where touch
     * handling is installed; this one installs none.
     */
    public FloatingView(Context context) {
        super(context);
    }

    public FloatingView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // onSingleTapConfirmed fires only after the double-tap timeout, so the start of a drag is
        // not reported as a tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }

                return super.onSingleTapConfirmed(e);
            }
        });

        setOnTouchListener(new OnTouchListener() {
            // Window position and raw finger position saved at ACTION_DOWN; each move is applied
            // as an offset from them.
            private int startX;
            private int startY;
            private float touchX;
            private float touchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Requires setListener before the first touch.
                if (listener == null) {
                    throw new UnsupportedOperationException("Please set floatingView listener");
                }

                // Pass event to gestureDetector and run onSingleTap method
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:

                        // The position is clamped first; onDragEnd then hides the trash window.
                        snapToEdge();

                        listener.onDragEnd();
                        if (overTrash) {
                            // Over the trash the removal callback runs, the flag is reset and the
                            // method falls through to return false.
                            listener.onRemove();
                            overTrash = false;
                        } else {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: startX 100, touchX 500, finger now at rawX 560 gives x = 100 +
                        // 60 = 160.
                        layoutParams.x = startX + (int) (event.getRawX() - touchX);
                        layoutParams.y = startY + (int) (event.getRawY() - touchY);

                        listener.onMove();

                        // Example on a 1080x1920 screen with a 100x120 trash image: x range 540 -
                        // 150 = 390 to 690, trashTop 1800; a finger at rawY 1750 on a 225-high
                        // view gives 1750 + 112 = 1862, which is inside.
                        int trashLeft = (int) ((screenSize.x / 2) - (trashView.getWidth() * 1.5));
                        int trashRight = (int) ((screenSize.x / 2) + (trashView.getWidth() * 1.5));
                        int trashTop = screenSize.y - trashView.getHeight();
                        // Raw finger Y plus half the view height, compared with trashTop.
                        int viewBottomY = (int) (event.getRawY() + (getHeight() / 2));

                        // check if FloatingView is over trashViewImage and then call the right callback
                        if (viewBottomY >= trashTop && event.getRawX() >= trashLeft && event.getRawX() <= trashRight) {
                            overTrash = true;
                        } else {
                            overTrash = false;
                        }

                        listener.onTrashHover(overTrash);

                        getWindowManager().updateViewLayout(FloatingView.this, layoutParams);
                        break;
                }

                return false;
            }

            /**
             * Keep the FloatingView inside the screen bounds.
             */
            private void snapToEdge() {
                // The range is symmetric around zero, so x and y act as offsets from the screen
                // centre. Example: 1080 wide screen and 400 wide view give 340, so x is held
                // within -340..340.
                int halfScreenWidth = (screenSize.x - getWidth()) / 2;
                int halfScreenHeight = (screenSize.y - getHeight()) / 2;

                if (layoutParams.x > halfScreenWidth) {
                    layoutParams.x = halfScreenWidth;
                } else if (layoutParams.x < -halfScreenWidth) {
                    layoutParams.x = -halfScreenWidth;
                }

                if (layoutParams.y > halfScreenHeight) {
                    layoutParams.y = halfScreenHeight;
                } else if (layoutParams.y < -halfScreenHeight) {
                    layoutParams.y = -halfScreenHeight;
                }
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            // Only the Back release is consumed; it posts ChangeWindowSizeEvent, which
            // ExoStreamViewService answers by collapsing. Other keys use default dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                EventBus.getDefault().post(new ChangeWindowSizeEvent());
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set floatingView params
     *
     * @param layoutParams layoutParams
     */
    void setViewParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Get viewParams from floatingView
     *
     * @return floatingView params
     */
    WindowManager.LayoutParams getViewParams() {
        return layoutParams;
    }

    /**
     * windowManager used to add FloatingView
     *
     * @return windowManager
     */
    public WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * Set the windowManager of the FloatingView and read the screen size from it
     *
     * @param windowManager window manager that hosts this view
     */
    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;

        DisplayMetrics metrics = new DisplayMetrics();
        // The default display's metrics give the pixel size used for the clamp and the trash hit
        // test.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Set custom listeners
     *
     * @param floatingViewListener floatingViewListener
     */
    public void setListener(FloatingViewListener floatingViewListener) {
        listener = floatingViewListener;
    }

    /**
     * Set trash view for dismissing the FloatingView
     *
     * @param trashView trashView
     */
    public void setTrash(View trashView) {
        this.trashView = trashView;
    }

    /**
     * During a drag each move calls onMove then onTrashHover; release calls onDragEnd, then
     * onRemove only when released over the trash. onSingleTap comes from the gesture detector.
     */
    public interface FloatingViewListener {
        void onSingleTap();

        void onTrashHover(boolean active);

        void onMove();

        void onDragEnd();

        void onRemove();
    }
}
