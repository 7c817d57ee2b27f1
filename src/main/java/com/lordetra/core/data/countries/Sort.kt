package com.lordetra.core.data.countries

/**
 * A sort choice posted by the countries screen.
 */
class Sort
