/*
 * Hilt modules that register RootPageContainerViewModel. BindsModule puts the view model into a
 * map of ViewModel instances keyed by its class. KeyModule adds a true entry under the same class
 * key to the matching key set. Their private constructors keep both modules from being
 * instantiated from outside.
 */
package ru.ixberix.migrant.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RootPageContainerViewModel_HiltModules {
  private RootPageContainerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RootPageContainerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RootPageContainerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RootPageContainerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
