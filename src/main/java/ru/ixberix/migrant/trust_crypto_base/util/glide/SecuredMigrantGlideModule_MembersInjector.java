/*
 * Dagger members injector that sets the okHttpClient field of a SecuredMigrantGlideModule.
 * injectMembers pulls one OkHttpClient from the provider and writes it through the static
 * injectOkHttpClient, which is a plain field assignment. The field must therefore be accessible
 * from this package, and the instance must be injected before it reads that field.
 */
package ru.ixberix.migrant.trust_crypto_base.util.glide;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.trust_crypto_base.di.GostEpguOkHttpClient;

public final class SecuredMigrantGlideModule_MembersInjector implements MembersInjector<SecuredMigrantGlideModule> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SecuredMigrantGlideModule_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<SecuredMigrantGlideModule> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SecuredMigrantGlideModule_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(SecuredMigrantGlideModule instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  @GostEpguOkHttpClient
  public static void injectOkHttpClient(SecuredMigrantGlideModule instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
