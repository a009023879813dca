/*
 * Builds DigitalProfileStatesContractImpl with its no-argument constructor. get returns a new
 * object on each call, while create returns a single shared factory held in a holder class that is
 * initialized on first use.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

import dagger.internal.Factory;

public final class DigitalProfileStatesContractImpl_Factory implements Factory<DigitalProfileStatesContractImpl> {
  @Override
  public DigitalProfileStatesContractImpl get() {
    return newInstance();
  }

  public static DigitalProfileStatesContractImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DigitalProfileStatesContractImpl newInstance() {
    return new DigitalProfileStatesContractImpl();
  }

  private static final class InstanceHolder {
    private static final DigitalProfileStatesContractImpl_Factory INSTANCE = new DigitalProfileStatesContractImpl_Factory();
  }
}
