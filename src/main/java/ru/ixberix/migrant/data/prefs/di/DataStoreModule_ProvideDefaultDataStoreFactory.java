/*
 * Supplies the default PrefsDataStore to the Dagger graph. get() pulls a Context and a
 * StreamingCipher from their providers and passes them, with the module, to the static
 * provideDefaultDataStore, which calls the module method of the same name. Nothing here stores the
 * result, so each get() fetches both dependencies again and asks the module anew.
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
public final class DataStoreModule_ProvideDefaultDataStoreFactory implements Factory<PrefsDataStore> {
  private final DataStoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StreamingCipher> streamingCipherProvider;

  public DataStoreModule_ProvideDefaultDataStoreFactory(DataStoreModule module,
      Provider<Context> contextProvider, Provider<StreamingCipher> streamingCipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.streamingCipherProvider = streamingCipherProvider;
  }

  @Override
  public PrefsDataStore get() {
    return provideDefaultDataStore(module, contextProvider.get(), streamingCipherProvider.get());
  }

  public static DataStoreModule_ProvideDefaultDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider, Provider<StreamingCipher> streamingCipherProvider) {
    return new DataStoreModule_ProvideDefaultDataStoreFactory(module, contextProvider, streamingCipherProvider);
  }

  public static PrefsDataStore provideDefaultDataStore(DataStoreModule instance, Context context,
      StreamingCipher streamingCipher) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDataStore(context, streamingCipher));
  }
}
