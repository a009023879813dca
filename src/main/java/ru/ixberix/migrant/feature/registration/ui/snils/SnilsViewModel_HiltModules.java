/*
 * Registers SnilsViewModel with Hilt's view model lookup through two multibinding modules keyed by
 * the same class.
 */
package ru.ixberix.migrant.feature.registration.ui.snils;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SnilsViewModel_HiltModules {
  private SnilsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the concrete view model into the ViewModel map under its class key, so Hilt can create
     * it by that key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SnilsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SnilsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This key-set entry only marks the class as present; its value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SnilsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
