// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter): a
// RecyclerView adapter that lays its visible sections out one after another, each header before its
// items, and hands creation and binding of each row to the section it belongs to.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two view types per section here, header and item; the library reserves six, adding footer,
     * loading, failed and empty.
     */
    private static final int VIEW_TYPE_HEADER = 0, VIEW_TYPE_ITEM = 1, TYPES_PER_SECTION = 2;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** Sections by the view type base they were added with. */
    private final List<Section> sectionsByType = new ArrayList<>();

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionsByType.add(section);
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionsByType.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    /** The section holding a list position. */
    public Section getSectionForPosition(int position) {
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            if (position < section.getSectionItemsTotal()) {
                return section;
            }
            position -= section.getSectionItemsTotal();
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** The position within its section, counting the header as -1 and the first item as 0. */
    public int getPositionInSection(int position) {
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            if (position < section.getSectionItemsTotal()) {
                return section.hasHeader() ? position - 1 : position;
            }
            position -= section.getSectionItemsTotal();
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        Section section = getSectionForPosition(position);
        int base = sectionsByType.indexOf(section) * TYPES_PER_SECTION;
        return base + (getPositionInSection(position) < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByType.get(viewType / TYPES_PER_SECTION);
        boolean header = viewType % TYPES_PER_SECTION == VIEW_TYPE_HEADER;
        // A layout id is always inflated here; the library can instead take a view the section
        // builds itself when no layout id is set.
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int inSection = getPositionInSection(position);
        // Only header and item rows exist here; the library also binds footers and the loading,
        // failed and empty states.
        if (inSection < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, inSection);
        }
    }
}
