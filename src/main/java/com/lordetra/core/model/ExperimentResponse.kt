/*
 * Holds the list of experiments that Gson decodes from the experiments key.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class ExperimentResponse(@SerializedName("experiments") val experiments: List<Experiment> = emptyList())
