package ru.ixberix.migrant.feature.captcha.ui;

import dagger.internal.Factory;

/**
 * Exposes KeyModule.provide() as a Factory<Boolean>. get() boxes the constant true it returns, and
 * create() always hands back the single stateless instance from a lazily loaded holder class.
 */
public final class CaptchaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CaptchaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CaptchaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CaptchaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaptchaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
