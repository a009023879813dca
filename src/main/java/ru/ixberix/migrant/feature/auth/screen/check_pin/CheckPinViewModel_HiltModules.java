/*
 * Registers CheckPinViewModel with Hilt's view model lookup under a lazy class key. KeyModule
 * marks the class in Hilt's key set, and BindsModule maps the same key to the concrete view model
 * as a ViewModel; both entries must carry the same class key.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckPinViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules.
   */
  private CheckPinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheckPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the map entry for this class key exists so that Hilt treats CheckPinViewModel
      // as one of its view models.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheckPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CheckPinViewModel viewmodel);
  }
}
