/*
 * Supplies PinSafetyChecker objects to Dagger; the checker takes no dependencies, and get() builds
 * a new one on every call.
 */
package ru.ixberix.migrant.feature.auth.utils;

import dagger.internal.Factory;

public final class PinSafetyChecker_Factory implements Factory<PinSafetyChecker> {
  @Override
  public PinSafetyChecker get() {
    return newInstance();
  }

  public static PinSafetyChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PinSafetyChecker newInstance() {
    return new PinSafetyChecker();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first touches the holder class, through JVM class
     * initialization.
     */
    private static final PinSafetyChecker_Factory INSTANCE = new PinSafetyChecker_Factory();
  }
}
