/*
 * Registers RegionSelectionViewModel with Hilt's view model maps. BindsModule puts the view model
 * into the HiltViewModelMap, keyed lazily by its class. KeyModule adds the same class key to the
 * key set with the value true, so the key set marks which view models Hilt may create.
 */
package ru.obvera.region.presentation.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegionSelectionViewModel_HiltModules {
  private RegionSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegionSelectionViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RegionSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegionSelectionViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
