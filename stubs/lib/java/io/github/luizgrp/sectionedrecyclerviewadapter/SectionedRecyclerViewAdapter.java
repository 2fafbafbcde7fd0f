// Stand-in for SectionedRecyclerViewAdapter 2.x: lays the visible sections' headers and items one
// after another in a single RecyclerView adapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Each section has its own pair of view types: section index * 2 + header or item.
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = sectionIndex(position);
        boolean header = sections.get(index).hasHeader() && position == sectionStart(index);
        return index * VIEW_TYPES_PER_SECTION + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / VIEW_TYPES_PER_SECTION);
        boolean header = viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = sectionIndex(position);
        StatelessSection section = sections.get(index);
        if (section.hasHeader() && position == sectionStart(index)) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, getPositionInSection(position));
        }
    }

    /**
     * The item's index within its own section, e.g. adapter position 3 is item 2 of a first
     * section that shows a header.
     */
    public int getPositionInSection(int position) {
        int index = sectionIndex(position);
        return position - sectionStart(index) - (sections.get(index).hasHeader() ? 1 : 0);
    }

    /** Index in sections of the visible section holding the adapter position. */
    private int sectionIndex(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection section = sections.get(i);
            if (section.isVisible()) {
                start += section.getSectionItemsTotal();
                if (position < start) {
                    return i;
                }
            }
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** Adapter position of the first row of the section at index. */
    private int sectionStart(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            if (sections.get(i).isVisible()) {
                start += sections.get(i).getSectionItemsTotal();
            }
        }
        return start;
    }
}
