/*
 * Registers SetupPinViewModel with the Hilt view model maps in two parts. KeyModule adds the class
 * to the key set through a provider returning true, and BindsModule binds the view model as a
 * ViewModel under the same class key. LazyClassKey keys both entries by class name, so the class
 * need not be loaded when the map is built.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetupPinViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, so the class only groups the two nested modules.
   */
  private SetupPinViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SetupPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SetupPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SetupPinViewModel vm);
  }
}
