/*
 * Registers InfoPinViewModel through two Dagger modules. BindsModule puts the instance into the
 * HiltViewModelMap-qualified ViewModel map under its class key. KeyModule adds the same class key
 * to the key set, with the value true.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InfoPinViewModel_HiltModules {
  private InfoPinViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InfoPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(InfoPinViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InfoPinViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
