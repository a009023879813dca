/*
 * Builds VoiceRecManagerImpl objects for Dagger from a single Context provider. create() stores
 * the provider, and get() resolves a Context and passes it to newInstance, so each call yields a
 * new manager.
 */
package ru.ixberix.migrant.feature.biometria.camera.voice;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceRecManagerImpl_Factory implements Factory<VoiceRecManagerImpl> {
  private final Provider<Context> contextProvider;

  public VoiceRecManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceRecManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static VoiceRecManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new VoiceRecManagerImpl_Factory(contextProvider);
  }

  public static VoiceRecManagerImpl newInstance(Context context) {
    return new VoiceRecManagerImpl(context);
  }
}
