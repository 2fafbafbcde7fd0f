package com.melreno.araciste.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side menu in the "reside" style. The first child is the menu and the second the content drawn
 * over it. Opening slides the content to the right and shrinks it, uncovering the menu on the
 * left; closing reverses that. The menu is hidden while closed so it never shows through.
 */
public class ResideLayout extends FrameLayout {
    private static final float CONTENT_SCALE = 0.7f;
    /**
     * How far the content's left edge moves when open, as a share of this layout's width.
     */
    private static final float CONTENT_OFFSET = 0.65f;
    private static final long DURATION = 250;

    private boolean open = false;
    /**
     * 0 when closed, 1 when open, in between while sliding.
     */
    private float fraction = 0;
    private ValueAnimator animator;

    public ResideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(INVISIBLE);
    }

    /**
     * True from the moment openPane is called until closePane is called.
     */
    public boolean isOpen() {
        return open;
    }

    public void openPane() {
        slideTo(true);
    }

    public void closePane() {
        slideTo(false);
    }

    /**
     * Animates from wherever the pane is now, so a call during a slide turns it around.
     */
    private void slideTo(boolean opening) {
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
            }
        });
        animator.start();
    }

    private void apply(float f) {
        fraction = f;
        View menu = getChildAt(0);
        View content = getChildAt(1);
        menu.setVisibility(f > 0 ? VISIBLE : INVISIBLE);
        menu.setAlpha(f);
        // Shrinks towards the middle of its left edge, so the content stays vertically centred.
        content.setPivotX(0);
        content.setPivotY(content.getHeight() / 2f);
        float scale = 1 - (1 - CONTENT_SCALE) * f;
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setTranslationX(getWidth() * CONTENT_OFFSET * f);
    }
}
