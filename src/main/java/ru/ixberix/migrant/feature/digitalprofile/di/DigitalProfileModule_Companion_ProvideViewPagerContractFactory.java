/*
 * Supplies the ViewPagerContract from DigitalProfileModule's companion. That method needs no
 * inputs, so one shared factory object serves every caller, and its null result check matches the
 * other provide factories.
 */
package ru.ixberix.migrant.feature.digitalprofile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.feature.digitalprofile.ui.ViewPagerContract;

public final class DigitalProfileModule_Companion_ProvideViewPagerContractFactory implements Factory<ViewPagerContract> {
  @Override
  public ViewPagerContract get() {
    return provideViewPagerContract();
  }

  public static DigitalProfileModule_Companion_ProvideViewPagerContractFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewPagerContract provideViewPagerContract() {
    return Preconditions.checkNotNullFromProvides(DigitalProfileModule.Companion.provideViewPagerContract());
  }

  /**
   * The holder class is initialized by the JVM only once, on first access from create. This defers
   * building the single factory instance until it is first needed.
   */
  private static final class InstanceHolder {
    private static final DigitalProfileModule_Companion_ProvideViewPagerContractFactory INSTANCE = new DigitalProfileModule_Companion_ProvideViewPagerContractFactory();
  }
}
