/*
 * Registers RestrictionsInfoViewModel with Hilt's view model maps, keyed by the view model class.
 * BindsModule maps that key to the instance binding, and KeyModule puts the same key into the key
 * set.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RestrictionsInfoViewModel_HiltModules {
  private RestrictionsInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RestrictionsInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RestrictionsInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RestrictionsInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters; the value is always true.
      return true;
    }
  }
}
