package com.melreno.araciste.views.SlidingMenuLib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind an activity's screen. attachToActivity moves the screen's view into this
 * container; toggle slides that view sideways to uncover the menu set with setMenu, leaving
 * behindOffset pixels of it in sight, and slides it back.
 */
public class SlidingMenu extends FrameLayout {
    // Modes: the side the menu is on.
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    // Touch modes: where a swipe may start, for the screen above (closed) or the menu behind (open).
    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int TOUCHMODE_NONE = 2;
    // Slide styles for attachToActivity.
    private static final int SLIDING_WINDOW = 0;
    private static final int MARGIN_DP = 48;
    private static final long DURATION = 250;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private View content;
    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree;
    private int shadowWidth;
    private boolean open = false;
    /**
     * 0 when closed, 1 when open, in between while sliding.
     */
    private float fraction = 0;
    private ValueAnimator animator;
    private float downX;
    private boolean swipeAllowed;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateMenuLayout();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setTouchModeBehind(int touchModeBehind) {
        this.touchModeBehind = touchModeBehind;
    }

    /**
     * The width of the screen that stays in sight beside the open menu.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        updateMenuLayout();
    }

    /**
     * 0 keeps the menu fully drawn while it slides in; 1 fades it in from nothing.
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * Pixels of shadow cast by the screen's edge onto the menu.
     */
    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
        invalidate();
    }

    /**
     * Takes the window's whole view (SLIDING_WINDOW, 0) or the content view (any other style)
     * out of its parent, puts it above the menu here, and puts this container in its place.
     * Without an action bar overlay the container keeps clear of the system bars.
     */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFitsSystemWindows(!actionbarOverlay);
    }

    /**
     * Inflates the layout as the menu, below the screen and hidden until the menu opens.
     */
    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        menu.setVisibility(INVISIBLE);
        addView(menu, 0);
        updateMenuLayout();
    }

    public void setOnOpenedListener(OnOpenedListener onOpenedListener) {
        this.onOpenedListener = onOpenedListener;
    }

    public void setOnClosedListener(OnClosedListener onClosedListener) {
        this.onClosedListener = onClosedListener;
    }

    /**
     * Opens a closed menu and closes an open one. The listeners run when the slide ends.
     */
    public void toggle() {
        final boolean opening = !open;
        open = opening;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, opening ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((float) animation.getAnimatedValue());
                // A slide cancelled by the next toggle never gets here.
                if (animation.getAnimatedFraction() == 1f) {
                    if (opening && onOpenedListener != null) {
                        onOpenedListener.onOpened();
                    } else if (!opening && onClosedListener != null) {
                        onClosedListener.onClosed();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * A horizontal swipe towards the menu's side opens it and one away from it closes it, as the
     * touch mode for the current state allows. The swipe is taken from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int touchMode = open ? touchModeBehind : touchModeAbove;
        if (touchMode == TOUCHMODE_NONE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
            swipeAllowed = open || touchMode == TOUCHMODE_FULLSCREEN
                    || (mode == RIGHT ? downX > getWidth() - margin : downX < margin);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeAllowed) {
            float dx = ev.getX() - downX;
            boolean towardsMenuSide = (dx < 0) == (mode == RIGHT);
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && towardsMenuSide != open) {
                swipeAllowed = false;
                toggle();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fraction == 0 || shadowWidth == 0) {
            return;
        }
        // The shadow lies on the menu, along the screen's edge that faces it, darkest at the edge.
        int edge;
        GradientDrawable shadow;
        if (mode == RIGHT) {
            edge = (int) (content.getRight() + content.getTranslationX());
            shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0});
            shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
        } else {
            edge = (int) (content.getLeft() + content.getTranslationX());
            shadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x66000000, 0});
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
        }
        shadow.draw(canvas);
    }

    /**
     * The menu fills this container except behindOffset on the side away from the menu.
     */
    private void updateMenuLayout() {
        if (menu == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mode == RIGHT) {
            lp.leftMargin = behindOffset;
        } else {
            lp.rightMargin = behindOffset;
        }
        menu.setLayoutParams(lp);
    }

    private void apply(float f) {
        fraction = f;
        menu.setVisibility(f > 0 ? VISIBLE : INVISIBLE);
        menu.setAlpha(1 - fadeDegree * (1 - f));
        float distance = getWidth() - behindOffset;
        content.setTranslationX((mode == RIGHT ? -distance : distance) * f);
        invalidate();
    }
}
