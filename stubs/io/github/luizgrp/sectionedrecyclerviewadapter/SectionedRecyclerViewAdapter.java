// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served): a RecyclerView adapter over sections.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shows its sections one after another, in the order they were added. Adding or removing a section
 * notifies nothing; the caller notifies the adapter.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KINDS = 3;
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int EMPTY = 2;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    // A section keeps its view types while it is removed and added again.
    private final HashMap<Section, Integer> typeBases = new HashMap<>();
    private final List<Section> sectionsByTypeBase = new ArrayList<>();

    /** Adds the section at the end and returns the key it is kept under. */
    public String addSection(Section section) {
        String key = UUID.randomUUID().toString();
        sections.put(key, section);
        if (!typeBases.containsKey(section)) {
            typeBases.put(section, sectionsByTypeBase.size());
            sectionsByTypeBase.add(section);
        }
        return key;
    }

    public void removeSection(Section section) {
        sections.values().remove(section);
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    /** Adapter position of the section's first row. */
    int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return position;
            }
            position += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section: it is not in this adapter");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int rows = section.getSectionItemsTotal();
            if (position < start + rows) {
                int kind;
                if (section.hasHeader() && position == start) {
                    kind = HEADER;
                } else {
                    // In this stub, every state other than LOADED is drawn with the empty row,
                    // whereas the library has separate loading and failed rows for a section.
                    kind = section.getState() == Section.State.LOADED ? ITEM : EMPTY;
                }
                // In this stub, each section gets only three view types (header, item and empty)
                // and never a footer row, whereas the library also has footer, loading and failed
                // view types.
                return typeBases.get(section) * KINDS + kind;
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByTypeBase.get(viewType / KINDS);
        int kind = viewType % KINDS;
        Integer layout = kind == HEADER ? section.parameters.headerResourceId
                : kind == ITEM ? section.parameters.itemResourceId : section.parameters.emptyResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (kind == HEADER) {
            return section.getHeaderViewHolder(view);
        }
        return kind == ITEM ? section.getItemViewHolder(view) : section.getEmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int rows = section.getSectionItemsTotal();
            if (position < start + rows) {
                int inSection = position - start;
                if (section.hasHeader()) {
                    if (inSection == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    inSection--;
                }
                if (section.getState() == Section.State.LOADED) {
                    section.onBindItemViewHolder(holder, inSection);
                } else {
                    section.onBindEmptyViewHolder(holder);
                }
                return;
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
