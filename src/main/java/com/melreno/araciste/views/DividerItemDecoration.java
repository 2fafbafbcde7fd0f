/*
 * Draws a divider after each visible RecyclerView child and reserves room for it, below the child
 * in vertical lists or to its right in horizontal ones. getItemOffsets makes the gap and onDraw
 * paints into it. onDraw picks drawVertical or drawHorizontal by the orientation fixed in the
 * constructor or by setOrientation.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    public DividerItemDecoration(@NonNull Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The divider is always the app drawable divider1, and its intrinsic height or width sets
        // the gap size.
        mDivider = context.getResources().getDrawable(R.drawable.divider1);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(@NonNull Canvas c, @NonNull RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Dividers span the parent's width inside its padding, not just the child's width.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Example: a child whose bottom is 300 with no bottom margin and a 2 px divider gets
            // bounds from 300 to 302. That falls inside the bottom offset reserved by
            // getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(@NonNull Canvas c, @NonNull RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Horizontal dividers span the parent's padded height and start just past the child's
        // right margin.
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item gets 20 px on the left, top and right, plus a bottom gap equal to the
            // divider's height.
            outRect.set(20, 20, 20, mDivider.getIntrinsicHeight());
        } else {
            // Horizontal items get 20 px on the left and top, a right gap of the divider's width,
            // and no bottom gap.
            outRect.set(20, 20, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
