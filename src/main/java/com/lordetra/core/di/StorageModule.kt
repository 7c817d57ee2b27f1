/*
 * Provides the key-value storage singletons. Three Storage bindings are told apart by the
 * SharedStorage, DefaultStorage and EncryptedStorage qualifiers, so each injection site must name
 * the one it wants. The KeyValueStorage binding is built on top of the encrypted Storage and the
 * shared Gson.
 */
package com.lordetra.core.di

import android.content.Context
import com.lordetra.core.di.qualifiers.DefaultStorage
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.di.qualifiers.SharedStorage
import com.lordetra.core.storage.DefaultSharedPreferencesStorage
import com.lordetra.core.storage.EncryptedSharedPreferencesStorage
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.storage.PersistenceSharedPreferencesStorage
import com.lordetra.core.storage.SharedPreferencesStorage
import com.lordetra.core.storage.Storage
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class StorageModule {
    @Provides
    @Singleton
    @SharedStorage
    fun sharedPreferenceStorage(@ApplicationContext context: Context): Storage {
        // The qualifier annotation, not the return type, selects this binding, because all three
        // providers return Storage.
        return SharedPreferencesStorage(context)
    }

    @Provides
    @Singleton
    @DefaultStorage
    fun defaultSharedPreferenceStorage(@ApplicationContext context: Context): Storage {
        return DefaultSharedPreferencesStorage(context)
    }

    @Provides
    @Singleton
    @EncryptedStorage
    fun encryptedPreferenceStorage(@ApplicationContext context: Context): Storage {
        return EncryptedSharedPreferencesStorage(context)
    }

    /**
     * PersistenceSharedPreferencesStorage receives the EncryptedStorage instance and the Gson
     * singleton, so changing either provider also changes what this storage gets.
     */
    @Provides
    @Singleton
    fun persistencePreferenceStorage(
        @ApplicationContext context: Context,
        gson: Gson,
        @EncryptedStorage storage: Storage
    ): KeyValueStorage {
        return PersistenceSharedPreferencesStorage(context, gson, storage)
    }
}
