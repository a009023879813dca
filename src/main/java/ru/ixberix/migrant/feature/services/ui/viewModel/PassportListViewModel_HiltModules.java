/*
 * Hooks PassportListViewModel into Hilt's view model lookup with two Dagger modules. BindsModule
 * puts it into the ViewModel map under its class key. KeyModule adds a flag under the same key to
 * the key set, so both must name the same class.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PassportListViewModel_HiltModules {
  private PassportListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PassportListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PassportListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PassportListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is never inspected for meaning; only the presence of the map entry
      // counts.
      return true;
    }
  }
}
