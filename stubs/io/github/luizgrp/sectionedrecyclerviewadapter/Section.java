// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (not served): one section of a sectioned list.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of a visible section: its header (if it has a header layout), then its items while LOADED, or
 * one empty row while EMPTY (if it has an empty layout). A hidden section has no rows.
 */
public abstract class Section {

    public enum State { LOADED, EMPTY }

    final SectionParameters parameters;
    private State state = State.LOADED;
    private boolean visible = true;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final State getState() {
        return state;
    }

    /** Changes only the section; the adapter is told through its SectionAdapter. */
    public final void setState(State state) {
        this.state = state;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
    }

    final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    /** Rows that stand for the given state, below the header. */
    final int rowsInState(State forState) {
        if (forState == State.LOADED) {
            return getContentItemsTotal();
        }
        return parameters.emptyResourceId != null ? 1 : 0;
    }

    final int getSectionItemsTotal() {
        if (!visible) {
            return 0;
        }
        return (hasHeader() ? 1 : 0) + rowsInState(state);
    }
}
