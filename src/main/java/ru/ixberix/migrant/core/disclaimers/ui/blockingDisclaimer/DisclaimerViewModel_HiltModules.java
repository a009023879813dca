/*
 * Holds two Dagger modules that register DisclaimerViewModel with Hilt's view-model maps under its
 * class key. One module binds the view model into the map of ViewModel instances, and the other
 * adds a true flag to the key-set map.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DisclaimerViewModel_HiltModules {
  private DisclaimerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DisclaimerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DisclaimerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DisclaimerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
