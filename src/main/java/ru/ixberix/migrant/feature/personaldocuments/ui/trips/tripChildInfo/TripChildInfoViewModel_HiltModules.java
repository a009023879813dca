/*
 * Registers TripChildInfoViewModel with Hilt's view model maps under its class key. BindsModule
 * binds that key to the view model instance, and KeyModule adds the same key to the key set.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TripChildInfoViewModel_HiltModules {
  private TripChildInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TripChildInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TripChildInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TripChildInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning beyond marking the key as present.
      return true;
    }
  }
}
