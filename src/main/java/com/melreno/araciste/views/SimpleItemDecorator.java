/*
 * Draws a divider after each visible child of a RecyclerView and reserves room for it: below rows
 * in a vertical list, or to the right of columns in a horizontal one. The orientation, checked in
 * setOrientation, picks both the drawing path in onDraw and the offsets in getItemOffsets. The two
 * paths agree because both use the divider's intrinsic size.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.R;

public class SimpleItemDecorator extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

    private static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    private static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    public SimpleItemDecorator(Context context, int orientation) {

        // The drawable that is drawn is divider1 from the app's resources, not the theme's
        // listDivider.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider1);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted. Any other value throws, which
        // also makes the constructor fail.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * This is the older two-argument overload, which RecyclerView reaches through the default
     * implementation of the three-argument onDraw.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @SuppressWarnings("deprecation")
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list width inside its padding and starts just below each child's
        // bottom margin. Example: a child whose bottom plus margin is 100, with a divider 2 high,
        // gets bounds from 100 to 102.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @SuppressWarnings("deprecation")
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts after the child's right margin and is as wide as the drawable,
            // spanning the list height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Reserves space below each item equal to the divider's height, so the divider drawn
            // in drawVertical does not overlap the next row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // Horizontal lists also get a fixed 5-pixel inset on the left and top, plus the
            // divider's width on the right.
            outRect.set(5, 5, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
