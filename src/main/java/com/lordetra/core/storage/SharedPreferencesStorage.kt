/*
 * Keeps key-value data in a private preferences file named from the package plus
 * "_shared_storage".
 */
package com.lordetra.core.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedPreferencesStorage @Inject constructor(@ApplicationContext context: Context) :
    PreferencesFileStorage(context, context.packageName + "_shared_storage")
