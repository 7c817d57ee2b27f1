/*
 * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
@file:JvmName("ItemRecyclerViewAdapterKt")

package com.lordetra.ui.countries.ui.adapters

const val ITEM_TYPE_SECTION: Int = 0

const val ITEM_TYPE_RECENT = 1

const val ITEM_TYPE_FAVORITE = 2

const val ITEM_TYPE_LOCATION = 3
