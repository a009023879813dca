/*
 * Provides three PrefsDataStore singletons, each under its own qualifier, and all of them are
 * built the same way. createDataStore hands a named file and the shared StreamingCipher to
 * EncryptedPreferenceDataStoreFactory, and the resulting Preferences DataStore is wrapped in
 * PrefsDataStore. The three stores differ only in file name and qualifier.
 */
package ru.ixberix.migrant.data.prefs.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import ru.ixberix.migrant.data.prefs.internal.EncryptedPreferenceDataStoreFactory
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.StreamingCipher

@Module
class DataStoreModule {
    /**
     * Returns the StreamingCipher object itself, so every store receives the same instance even
     * though this method is not scoped.
     */
    @Provides
    fun provideStreamingCipher(): StreamingCipher = StreamingCipher

    @Provides
    @Singleton
    @DefaultDataStore
    fun provideDefaultDataStore(
        @ApplicationContext context: Context,
        streamingCipher: StreamingCipher
    ): PrefsDataStore = PrefsDataStore(
        createDataStore(
            context = context,
            name = DEFAULT_DATASTORE_NAME,
            streamingCipher = streamingCipher
        )
    )

    @Provides
    @Singleton
    @SensitiveDataStore
    fun provideSensitiveDataStore(
        @ApplicationContext context: Context,
        streamingCipher: StreamingCipher
    ): PrefsDataStore = PrefsDataStore(
        createDataStore(
            context = context,
            name = SENSITIVE_DATASTORE_NAME,
            streamingCipher = streamingCipher
        )
    )

    @Provides
    @Singleton
    @PersistentDataStore
    fun providePersistentDataStore(
        @ApplicationContext context: Context,
        streamingCipher: StreamingCipher
    ): PrefsDataStore = PrefsDataStore(
        createDataStore(
            context = context,
            name = PERSISTENT_DATASTORE_NAME,
            streamingCipher = streamingCipher
        )
    )

    private fun createDataStore(
        context: Context,
        name: String,
        streamingCipher: StreamingCipher
    ): DataStore<Preferences> = EncryptedPreferenceDataStoreFactory.create(
        context.preferencesDataStoreFile(name),
        streamingCipher
    )

    /**
     * These names are file names on disk. Renaming one points its store at a new, empty file, and
     * the old values are no longer read.
     */
    private companion object {
        private const val DEFAULT_DATASTORE_NAME = "default"
        private const val SENSITIVE_DATASTORE_NAME = "sensitive"
        private const val PERSISTENT_DATASTORE_NAME = "persistent"
    }
}
