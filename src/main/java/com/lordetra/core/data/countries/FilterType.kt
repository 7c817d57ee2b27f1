/*
 * Kinds of filter a list may apply; P2P is the only one.
 */
package com.lordetra.core.data.countries

enum class FilterType { P2P }
