/*
 * Registers StartBiometriaViewModel with Hilt's view-model lookup. BindsModule adds the view model
 * to the ViewModel map under its class key. KeyModule adds a true entry under the same key to the
 * key set map.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartBiometriaViewModel_HiltModules  {
  private StartBiometriaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StartBiometriaViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(StartBiometriaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartBiometriaViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is a marker.
      return true;
    }
  }
}
