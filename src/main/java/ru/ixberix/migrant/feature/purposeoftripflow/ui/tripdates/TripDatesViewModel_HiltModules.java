/*
 * Registers TripDatesViewModel with Hilt's view model maps. BindsModule maps the class key to the
 * view model instance, and KeyModule adds the same key to the key set.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TripDatesViewModel_HiltModules {
  private TripDatesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TripDatesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TripDatesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the key as present; the map entry is what matters, not the
     * boolean.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TripDatesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
