/*
 * Registers BiometriaHintsDialogViewModel with Hilt's view-model lookup through two Dagger modules
 * keyed by the same class. BindsModule puts the view model into the map of ViewModel bindings.
 * KeyModule puts a true marker into the key set map.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BiometriaHintsDialogViewModel_HiltModules  {
  private BiometriaHintsDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BiometriaHintsDialogViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(BiometriaHintsDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BiometriaHintsDialogViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no data; only the presence of the class key in the key set matters.
      return true;
    }
  }
}
