/*
 * Names one experiment and its assigned group, as Gson decodes it.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class Experiment(
    @SerializedName("name") val name: String,
    @SerializedName("group") val group: String
)
