/*
 * Orders a list may be sorted by: ping, popularity or name.
 */
package com.lordetra.core.data.countries

enum class SortType { Ping, Popularity, Alphabetically }
