/*
 * Exposes KeyModule's boolean map value as a Dagger Factory. create() always returns one shared
 * instance. get() boxes the result of the static provide(), which delegates to
 * ProfileMainViewModel_HiltModules.KeyModule.provide(), so it always yields true.
 */
package ru.ixberix.migrant.feature.profile.ui.main;

import dagger.internal.Factory;

/** Фабрика ключа мультибиндинга {@link ProfileMainViewModel}, сгенерированная Dagger. */
@SuppressWarnings("all")
public final class ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileMainViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating this instance until the first create() call.
     */
    private static final ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
