/*
 * Exposes the PushTokenProvider binding from GooglePushModule to Dagger, delegating each get to
 * the module instance the factory was built with.
 */
package ru.ixberix.migrant.core.push.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.core.push.api.PushTokenProvider;

public final class GooglePushModule_ProvidePushTokenProviderFactory implements Factory<PushTokenProvider> {
  private final GooglePushModule module;

  public GooglePushModule_ProvidePushTokenProviderFactory(GooglePushModule module) {
    this.module = module;
  }

  @Override
  public PushTokenProvider get() {
    return providePushTokenProvider(module);
  }

  public static GooglePushModule_ProvidePushTokenProviderFactory create(GooglePushModule module) {
    return new GooglePushModule_ProvidePushTokenProviderFactory(module);
  }

  public static PushTokenProvider providePushTokenProvider(GooglePushModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null token provider.
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenProvider());
  }
}
