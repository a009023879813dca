/*
 * Provides a RootChecker from BiometriaModule.Companion.rootChecker, which takes no inputs, so one
 * stateless factory instance is shared by all callers of create.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.feature.biometria.utils.RootChecker;

public final class BiometriaModule_Companion_RootCheckerFactory implements Factory<RootChecker> {
  @Override
  public RootChecker get() {
    return rootChecker();
  }

  public static BiometriaModule_Companion_RootCheckerFactory create() {
    // Returns the shared instance held by InstanceHolder rather than allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static RootChecker rootChecker() {
    // The module method runs on every call, so a new RootChecker may be returned each time; a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.rootChecker());
  }

  /**
   * Java initializes this nested class only on first access, which makes INSTANCE lazily created
   * and thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final BiometriaModule_Companion_RootCheckerFactory INSTANCE = new BiometriaModule_Companion_RootCheckerFactory();
  }
}
