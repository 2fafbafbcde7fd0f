// Stand-in for com.jmedeisis DragLinearLayout: a vertical LinearLayout whose children can be
// reordered by dragging them by their handle; a dragged child passing a neighbour's middle swaps
// places with it.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class DragLinearLayout extends LinearLayout {
    /** Draggable children and their handles. */
    private final Map<View, View> handles = new HashMap<>();
    private final int touchSlop;
    private final float dragElevation;
    /** Child whose handle is pressed, and the child being dragged once the press has moved. */
    private View pressed, dragged;
    private float downY;
    /** Where the dragged child started and where its top is drawn now. */
    private int startTop;
    private float dragTop;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragElevation = 8 * getResources().getDisplayMetrics().density;
    }

    public void addDragView(View child, View dragHandle) {
        addView(child);
        handles.put(child, dragHandle);
    }

    public void removeDragView(View child) {
        handles.remove(child);
        removeView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = childWithHandleAt(event.getX(), event.getY());
                downY = event.getY();
                // Keeps a scrolling parent from taking a drag that starts on a handle.
                getParent().requestDisallowInterceptTouchEvent(pressed != null);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(event);
            default:
                pressed = null;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (dragged == null) {
            if (pressed == null) {
                return super.onTouchEvent(event);
            }
            // A press on a handle that no child took still comes here.
            if (action == MotionEvent.ACTION_MOVE) {
                startDrag(event);
            } else if (action != MotionEvent.ACTION_DOWN) {
                pressed = null;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            dragTop = startTop + event.getY() - downY;
            dragged.setTranslationY(dragTop - dragged.getTop());
            swapWithNeighbour();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged.animate().translationY(0).translationZ(0);
            dragged = null;
            pressed = null;
        }
        return true;
    }

    /** Keeps the dragged child under the finger when a swap moves its place. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dragged != null) {
            dragged.setTranslationY(dragTop - dragged.getTop());
        }
    }

    private boolean startDrag(MotionEvent event) {
        if (pressed != null && Math.abs(event.getY() - downY) > touchSlop) {
            dragged = pressed;
            startTop = dragged.getTop();
            dragTop = startTop;
            dragged.setTranslationZ(dragElevation);
        }
        return dragged != null;
    }

    private View childWithHandleAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View handle = handles.get(getChildAt(i));
            if (handle != null && handle.isShown()) {
                handle.getDrawingRect(rect);
                offsetDescendantRectToMyCoords(handle, rect);
                if (rect.contains((int) x, (int) y)) {
                    return getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * The neighbour moves to the other side of the dragged child. Waits for the layout after a
     * swap, since until then the children's tops are the old ones.
     */
    private void swapWithNeighbour() {
        if (isLayoutRequested()) {
            return;
        }
        int index = indexOfChild(dragged);
        float middle = dragTop + dragged.getHeight() / 2f;
        View above = getChildAt(index - 1), below = getChildAt(index + 1);
        if (below != null && handles.containsKey(below) && middle > below.getTop() + below.getHeight() / 2f) {
            removeViewAt(index + 1);
            addView(below, index);
        } else if (above != null && handles.containsKey(above) && middle < above.getTop() + above.getHeight() / 2f) {
            removeViewAt(index - 1);
            addView(above, index);
        }
    }
}
