/*
 * Supplies the FusedLocation from RegionModule.Companion through one shared factory instance that
 * holds no state.
 */
package ru.obvera.region.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obvera.region.services.FusedLocation;

public final class RegionModule_Companion_ProvideFusedLocationFactory implements Factory<FusedLocation> {
  @Override
  public FusedLocation get() {
    return provideFusedLocation();
  }

  public static RegionModule_Companion_ProvideFusedLocationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FusedLocation provideFusedLocation() {
    // A null return from the module method fails here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(RegionModule.Companion.provideFusedLocation());
  }

  /**
   * The holder class defers creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final RegionModule_Companion_ProvideFusedLocationFactory INSTANCE = new RegionModule_Companion_ProvideFusedLocationFactory();
  }
}
