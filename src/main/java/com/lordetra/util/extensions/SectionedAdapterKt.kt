/*
 * Extensions that move a sectioned adapter's Section into the LOADED or EMPTY state and send the
 * matching change notification.
 */
package com.lordetra.util.extensions

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

fun SectionedRecyclerViewAdapter.handleLoadedState(section: Section) {
	val previousState = section.state

	// Repeated calls do nothing. Otherwise the section adapter is told the previous state so it
	// can replace that state's rows.
	if (previousState === Section.State.LOADED) {
		return
	}

	section.state = Section.State.LOADED

	val sectionAdapter = getAdapterForSection(section)

	sectionAdapter.notifyStateChangedToLoaded(previousState)
}

fun SectionedRecyclerViewAdapter.handleEmptyState(section: Section) {
	val sectionAdapter = getAdapterForSection(section)
	val previousState = section.state
	val previousItemsQty = section.contentItemsTotal

	if (previousState === Section.State.EMPTY) {
		return
	}

	// A section that still holds items keeps its state. Only a LOADED section with zero items
	// sends a notification, passing that count.
	if (previousItemsQty < 1) {
		section.state = Section.State.EMPTY

		if (previousState === Section.State.LOADED) {
			sectionAdapter.notifyStateChangedFromLoaded(previousItemsQty)
		}
	}
}
