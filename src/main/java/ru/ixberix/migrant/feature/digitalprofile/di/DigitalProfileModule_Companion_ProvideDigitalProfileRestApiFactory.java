/*
 * Supplies a DigitalProfileRestApi to Dagger. get takes a Retrofit from its provider and hands it
 * to the companion provideDigitalProfileRestApi method of DigitalProfileModule. The static variant
 * does the same for a Retrofit the caller already has.
 */
package ru.ixberix.migrant.feature.digitalprofile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.digitalprofile.network.DigitalProfileRestApi;

public final class DigitalProfileModule_Companion_ProvideDigitalProfileRestApiFactory implements Factory<DigitalProfileRestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public DigitalProfileModule_Companion_ProvideDigitalProfileRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DigitalProfileRestApi get() {
    return provideDigitalProfileRestApi(retrofitProvider.get());
  }

  public static DigitalProfileModule_Companion_ProvideDigitalProfileRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DigitalProfileModule_Companion_ProvideDigitalProfileRestApiFactory(retrofitProvider);
  }

  public static DigitalProfileRestApi provideDigitalProfileRestApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the companion method returns null, so neither get nor
    // this method can hand out null. A new module call happens on each invocation.
    return Preconditions.checkNotNullFromProvides(DigitalProfileModule.Companion.provideDigitalProfileRestApi(retrofit));
  }
}
