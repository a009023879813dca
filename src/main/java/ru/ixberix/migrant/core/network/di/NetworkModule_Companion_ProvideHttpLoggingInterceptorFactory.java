/*
 * Dagger Factory for the HttpLoggingInterceptor built by NetworkModule.Companion. It takes no
 * inputs, so a single shared factory object serves every caller, and get just delegates to the
 * static provider.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_Companion_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public static NetworkModule_Companion_ProvideHttpLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHttpLoggingInterceptor());
  }

  /**
   * The holder class puts off creating the single factory until create first reads INSTANCE, and
   * JVM class initialization makes that setup happen once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvideHttpLoggingInterceptorFactory INSTANCE = new NetworkModule_Companion_ProvideHttpLoggingInterceptorFactory();
  }
}
