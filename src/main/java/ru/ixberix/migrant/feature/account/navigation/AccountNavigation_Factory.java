/*
 * Supplies AccountNavigation objects, which take no constructor arguments, for Dagger. The create
 * method returns one shared factory, and each get builds a new instance.
 */
package ru.ixberix.migrant.feature.account.navigation;

import dagger.internal.Factory;

public final class AccountNavigation_Factory implements Factory<AccountNavigation> {
  @Override
  public AccountNavigation get() {
    return newInstance();
  }

  public static AccountNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountNavigation newInstance() {
    return new AccountNavigation();
  }

  private static final class InstanceHolder {
    private static final AccountNavigation_Factory INSTANCE = new AccountNavigation_Factory();
  }
}
