// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served): notifies the RecyclerView of one section's changes.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Positions given here count within the section's items; they are moved to the adapter's positions
 * when the call is made. A hidden section has no rows, so nothing is notified for it.
 */
public final class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first item (or empty) row; -1 while hidden. */
    private int contentStart() {
        int start = adapter.getSectionPosition(section);
        if (!section.isVisible()) {
            return -1;
        }
        return start + (section.hasHeader() ? 1 : 0);
    }

    public void notifyItemInserted(int position) {
        int start = contentStart();
        if (start >= 0) {
            adapter.notifyItemInserted(start + position);
        }
    }

    public void notifyItemRemoved(int position) {
        int start = contentStart();
        if (start >= 0) {
            adapter.notifyItemRemoved(start + position);
        }
    }

    public void notifyItemChanged(int position) {
        int start = contentStart();
        if (start >= 0) {
            adapter.notifyItemChanged(start + position);
        }
    }

    /** Every row below the header, as the current state shows them. */
    public void notifyAllItemsChanged() {
        int start = contentStart();
        int rows = section.rowsInState(section.getState());
        if (start >= 0 && rows > 0) {
            adapter.notifyItemRangeChanged(start, rows);
        }
    }

    /** The section is LOADED now; its rows in previousState give way to its items. */
    public void notifyStateChangedToLoaded(Section.State previousState) {
        replaceRows(section.rowsInState(previousState), section.getContentItemsTotal());
    }

    /** The section left LOADED, where it had previousContentItemsTotal items. */
    public void notifyStateChangedFromLoaded(int previousContentItemsTotal) {
        replaceRows(previousContentItemsTotal, section.rowsInState(section.getState()));
    }

    private void replaceRows(int previousRows, int newRows) {
        int start = contentStart();
        if (start < 0) {
            return;
        }
        if (previousRows > 0) {
            adapter.notifyItemRangeRemoved(start, previousRows);
        }
        if (newRows > 0) {
            adapter.notifyItemRangeInserted(start, newRows);
        }
    }
}
