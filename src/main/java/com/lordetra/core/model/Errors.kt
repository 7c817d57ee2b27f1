/*
 * Wraps a list of Error objects that Gson reads from the JSON key atom.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class Errors(@SerializedName("atom") val atom: ArrayList<Error> = ArrayList())
