/*
 * Registers VoiceInitialViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the view model into the HiltViewModelMap map, keyed by its class. KeyModule
 * puts a true flag under the same key into the KeySet map.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VoiceInitialViewModel_HiltModules {
  /**
   * Holds only the nested modules, and nothing in the class creates an instance.
   */
  private VoiceInitialViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VoiceInitialViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(VoiceInitialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VoiceInitialViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
