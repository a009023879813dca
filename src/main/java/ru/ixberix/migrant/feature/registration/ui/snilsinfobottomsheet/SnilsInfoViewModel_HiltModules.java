/*
 * Registers SnilsInfoViewModel with Hilt through two modules that share one class key. BindsModule
 * puts the instance binding into the view model map, and KeyModule records the key as available.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SnilsInfoViewModel_HiltModules {
  private SnilsInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SnilsInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SnilsInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of this entry matters to the key set; its value is a constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SnilsInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
