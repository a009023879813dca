/*
 * Supplies LanguagesScreens objects for Dagger. The factory holds no state, so create returns one
 * shared factory instance, while get builds a new LanguagesScreens on each call.
 */
package ru.ixberix.migrant.feature.language.navigation;

import dagger.internal.Factory;

public final class LanguagesScreens_Factory implements Factory<LanguagesScreens> {
  @Override
  public LanguagesScreens get() {
    return newInstance();
  }

  public static LanguagesScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguagesScreens newInstance() {
    return new LanguagesScreens();
  }

  private static final class InstanceHolder {
    private static final LanguagesScreens_Factory INSTANCE = new LanguagesScreens_Factory();
  }
}
