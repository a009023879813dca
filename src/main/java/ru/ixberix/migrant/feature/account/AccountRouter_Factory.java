/*
 * Supplies AccountRouter objects, which need no dependencies, through one shared factory instance.
 */
package ru.ixberix.migrant.feature.account;

import dagger.internal.Factory;

public final class AccountRouter_Factory implements Factory<AccountRouter> {
  @Override
  public AccountRouter get() {
    return newInstance();
  }

  public static AccountRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountRouter newInstance() {
    return new AccountRouter();
  }

  /**
   * The single factory is created only when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AccountRouter_Factory INSTANCE = new AccountRouter_Factory();
  }
}
