/*
 * Registers TripListArchivedViewModel with Hilt's view-model lookup through two Dagger modules in
 * a holder class that cannot be instantiated. KeyModule places the class in the key set, and
 * BindsModule maps the same class key to the injected instance. Both therefore have to name
 * TripListArchivedViewModel.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TripListArchivedViewModel_HiltModules {
  private TripListArchivedViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TripListArchivedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning, since membership comes from the map key alone.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TripListArchivedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TripListArchivedViewModel vm);
  }
}
