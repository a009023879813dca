/*
 * Registers SnilsIntroViewModel in Hilt's view model maps under a lazy class key. BindsModule puts
 * the view model itself into the ViewModel map. KeyModule adds a true entry under the same key to
 * the key set.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SnilsIntroViewModel_HiltModules {
  private SnilsIntroViewModel_HiltModules() {
  }

  @dagger.Module
  abstract public static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the SnilsIntroViewModel class key to whatever Dagger binds for SnilsIntroViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SnilsIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    abstract public ViewModel binds(SnilsIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SnilsIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
