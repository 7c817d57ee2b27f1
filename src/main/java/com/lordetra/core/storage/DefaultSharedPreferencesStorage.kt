package com.lordetra.core.storage

import android.content.Context
import javax.inject.Inject

/**
 * Over the application's default preferences file, the one PreferenceManager uses.
 */
class DefaultSharedPreferencesStorage @Inject constructor(context: Context) :
    PreferencesFileStorage(context, context.packageName + "_preferences")
