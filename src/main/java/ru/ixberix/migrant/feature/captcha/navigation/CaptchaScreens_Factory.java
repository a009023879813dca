/*
 * Supplies CaptchaScreens, which takes no dependencies. create() therefore returns one shared,
 * stateless factory from a lazily loaded holder class, while each get() still builds a new
 * CaptchaScreens.
 */
package ru.ixberix.migrant.feature.captcha.navigation;

import dagger.internal.Factory;

public final class CaptchaScreens_Factory implements Factory<CaptchaScreens> {
  @Override
  public CaptchaScreens get() {
    return newInstance();
  }

  public static CaptchaScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CaptchaScreens newInstance() {
    return new CaptchaScreens();
  }

  private static final class InstanceHolder {
    private static final CaptchaScreens_Factory INSTANCE = new CaptchaScreens_Factory();
  }
}
