/*
 * Supplies the persistent PrefsDataStore to the Dagger graph. On each get() it takes a fresh
 * Context and StreamingCipher from the two providers and forwards them, with the module, to the
 * static providePersistentDataStore, which delegates to the module's method. The factory keeps no
 * result of its own, so repeated get() calls repeat the whole chain.
 */
package ru.ixberix.migrant.data.prefs.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;
import ru.ixberix.migrant.data.prefs.internal.StreamingCipher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreModule_ProvidePersistentDataStoreFactory implements Factory<PrefsDataStore> {
  private final DataStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StreamingCipher> streamingCipherProvider;

  public DataStoreModule_ProvidePersistentDataStoreFactory(DataStoreModule module,
      Provider<Context> contextProvider, Provider<StreamingCipher> streamingCipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.streamingCipherProvider = streamingCipherProvider;
  }

  @Override
  public PrefsDataStore get() {
    return providePersistentDataStore(module, contextProvider.get(), streamingCipherProvider.get());
  }

  public static DataStoreModule_ProvidePersistentDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider, Provider<StreamingCipher> streamingCipherProvider) {
    return new DataStoreModule_ProvidePersistentDataStoreFactory(module, contextProvider, streamingCipherProvider);
  }

  public static PrefsDataStore providePersistentDataStore(DataStoreModule instance, Context context,
      StreamingCipher streamingCipher) {
    // A null returned by the module becomes a NullPointerException here, so a PrefsDataStore
    // handed out by this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.providePersistentDataStore(context, streamingCipher));
  }
}
