package com.lordetra.core.util.extensions

import android.content.Context

/**
 * The text of an asset file, or null when it cannot be read.
 */
fun loadJSONFromAsset(context: Context, fileName: String): String? =
    try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

@JvmName("loadJSONFromAssetOf")
fun Context.loadJSONFromAsset(fileName: String): String? = loadJSONFromAsset(this, fileName)
