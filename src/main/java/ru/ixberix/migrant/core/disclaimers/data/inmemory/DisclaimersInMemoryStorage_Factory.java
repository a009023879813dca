/*
 * Supplies DisclaimersInMemoryStorage objects to Dagger through a single shared factory whose
 * get() builds a fresh storage on every call.
 */
package ru.ixberix.migrant.core.disclaimers.data.inmemory;

import dagger.internal.Factory;

/**
 * A {@linkplain Factory factory} for creating
 * {@linkplain DisclaimersInMemoryStorage} instances.
 */
public final class DisclaimersInMemoryStorage_Factory implements Factory<DisclaimersInMemoryStorage> {
  @Override
  public DisclaimersInMemoryStorage get() {
    return newInstance();
  }

  public static DisclaimersInMemoryStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisclaimersInMemoryStorage newInstance() {
    return new DisclaimersInMemoryStorage();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the one factory is
   * built lazily, and the JVM runs that initialization once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final DisclaimersInMemoryStorage_Factory INSTANCE = new DisclaimersInMemoryStorage_Factory();
  }
}
