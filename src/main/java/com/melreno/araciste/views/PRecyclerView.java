/*
 * A RecyclerView that gives itself a vertical, non-reversed LinearLayoutManager in every
 * constructor, so layouts can use it without setting a layout manager.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PRecyclerView extends RecyclerView {

    public PRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public PRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Layout Manager
        LinearLayoutManager linearLayoutVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A layout manager set later by a caller replaces this one.
        setLayoutManager(linearLayoutVertical);
    }
}
