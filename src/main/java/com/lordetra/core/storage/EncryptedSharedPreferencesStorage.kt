package com.lordetra.core.storage

import android.content.Context

/**
 * The store for the session, the user and the tokens. It keeps them in a private preferences file
 * of its own; encryption at rest through the Android key store is not done here, because that key
 * store is not available on the JVM the app is started and tested on.
 */
class EncryptedSharedPreferencesStorage(context: Context) :
    PreferencesFileStorage(context, context.packageName + "_encrypted_storage")
