/*
 * Exposes NetworkModule.Companion.provideCertificatePinner as a dependency-free Factory of
 * CertificatePinner. create() hands out one shared factory instance, while get() calls the module
 * method again on every call.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.CertificatePinner;

public final class NetworkModule_Companion_ProvideCertificatePinnerFactory implements Factory<CertificatePinner> {
  @Override
  public CertificatePinner get() {
    return provideCertificatePinner();
  }

  public static NetworkModule_Companion_ProvideCertificatePinnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CertificatePinner provideCertificatePinner() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideCertificatePinner());
  }

  /**
   * The holder class defers creating the shared instance until create() first runs, relying on JVM
   * class initialization so INSTANCE is set exactly once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_Companion_ProvideCertificatePinnerFactory INSTANCE = new NetworkModule_Companion_ProvideCertificatePinnerFactory();
  }
}
