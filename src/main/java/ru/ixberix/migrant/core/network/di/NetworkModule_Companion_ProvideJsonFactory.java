/*
 * Dagger Factory exposing the kotlinx.serialization Json built by
 * NetworkModule.Companion.provideJson. It has no dependencies, so create always returns the same
 * holder-held instance.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class NetworkModule_Companion_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static NetworkModule_Companion_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    // A null Json from the module is rejected with an exception, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideJson());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvideJsonFactory INSTANCE = new NetworkModule_Companion_ProvideJsonFactory();
  }
}
