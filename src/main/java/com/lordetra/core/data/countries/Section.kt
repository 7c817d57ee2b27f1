package com.lordetra.core.data.countries

/**
 * One titled group of items in a sectioned list.
 */
class Section<T>(val title: String, val itemType: ItemType, val items: ArrayList<T>)
