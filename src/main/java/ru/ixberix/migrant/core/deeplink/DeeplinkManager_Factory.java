/*
 * Creates a DeeplinkManager from an Android Context for Dagger. get reads the Context provider on
 * each call and builds a new manager through newInstance.
 */
package ru.ixberix.migrant.core.deeplink;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkManager_Factory implements Factory<DeeplinkManager> {
  private final Provider<Context> contextProvider;

  public DeeplinkManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeeplinkManager get() {
    return newInstance(contextProvider.get());
  }

  public static DeeplinkManager_Factory create(Provider<Context> contextProvider) {
    return new DeeplinkManager_Factory(contextProvider);
  }

  /**
   * Takes an already resolved Context, so callers outside the provider graph can build a manager.
   */
  public static DeeplinkManager newInstance(Context context) {
    return new DeeplinkManager(context);
  }
}
