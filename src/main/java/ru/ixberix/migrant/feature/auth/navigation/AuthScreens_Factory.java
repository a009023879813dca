/*
 * Creates AuthScreens through its no-argument constructor. The stateless factory is shared as one
 * lazily built instance.
 */
package ru.ixberix.migrant.feature.auth.navigation;

import dagger.internal.Factory;

public final class AuthScreens_Factory implements Factory<AuthScreens> {
  @Override
  public AuthScreens get() {
    return newInstance();
  }

  public static AuthScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthScreens newInstance() {
    // Every call returns a separate AuthScreens object.
    return new AuthScreens();
  }

  private static final class InstanceHolder {
    private static final AuthScreens_Factory INSTANCE = new AuthScreens_Factory();
  }
}
