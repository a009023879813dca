/*
 * Registers TripChildListViewModel in Hilt's view-model maps through two Dagger modules, both
 * keyed by the view model class. KeyModule adds the class to the key set, and BindsModule maps the
 * same key to the view model as a ViewModel. The two keys must match for a lookup by class to
 * reach this view model.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TripChildListViewModel_HiltModules {
  private TripChildListViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TripChildListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's value carries no data; only its presence under the class key matters.
      return true;
    }
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TripChildListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(TripChildListViewModel vm);
  }
}
