/*
 * Supplies UserInfoScreens objects to Dagger. One shared factory instance hands out a new
 * UserInfoScreens from the no-argument constructor on each get().
 */
package ru.ixberix.migrant.feature.profile.navigation;

import dagger.internal.Factory;

/** Фабрика зависимостей {@link UserInfoScreens}, сгенерированная Dagger. */
@SuppressWarnings("all")
public final class UserInfoScreens_Factory implements Factory<UserInfoScreens> {
  @Override
  public UserInfoScreens get() {
    return newInstance();
  }

  public static UserInfoScreens_Factory create() {
    // The holder class is initialized on the first create() call, so the shared factory is built
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static UserInfoScreens newInstance() {
    return new UserInfoScreens();
  }

  private static final class InstanceHolder {
    private static final UserInfoScreens_Factory INSTANCE = new UserInfoScreens_Factory();
  }
}
