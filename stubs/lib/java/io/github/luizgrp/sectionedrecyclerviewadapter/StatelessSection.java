// Stand-in for SectionedRecyclerViewAdapter 2.x StatelessSection: one section of the sectioned
// adapter, an optional header row over its items, shown only while visible.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StatelessSection {
    final int itemResourceId;
    final Integer headerResourceId;
    private boolean visible = true;

    public StatelessSection(SectionParameters sectionParameters) {
        itemResourceId = sectionParameters.itemResourceId;
        headerResourceId = sectionParameters.headerResourceId;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Rows this section takes in the adapter: its items and its header if it has one. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    /**
     * The header shows nothing of the section's data by itself; subclasses bind what they show.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
