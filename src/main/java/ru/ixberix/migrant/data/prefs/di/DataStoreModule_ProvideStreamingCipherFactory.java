/*
 * Hands the StreamingCipher from DataStoreModule to Dagger. It needs no other dependencies, so
 * get() only forwards the module to provideStreamingCipher. The data-store factories take a
 * StreamingCipher through a provider of this type.
 */
package ru.ixberix.migrant.data.prefs.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.data.prefs.internal.StreamingCipher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataStoreModule_ProvideStreamingCipherFactory implements Factory<StreamingCipher> {
  private final DataStoreModule module;

  public DataStoreModule_ProvideStreamingCipherFactory(DataStoreModule module) {
    this.module = module;
  }

  @Override
  public StreamingCipher get() {
    return provideStreamingCipher(module);
  }

  public static DataStoreModule_ProvideStreamingCipherFactory create(DataStoreModule module) {
    return new DataStoreModule_ProvideStreamingCipherFactory(module);
  }

  public static StreamingCipher provideStreamingCipher(DataStoreModule instance) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStreamingCipher());
  }
}
