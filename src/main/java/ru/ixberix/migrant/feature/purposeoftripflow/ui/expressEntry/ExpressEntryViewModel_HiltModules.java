/*
 * Registers ExpressEntryViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the view model to the HiltViewModelMap under its class key. KeyModule adds the
 * same key to the key set with a true marker.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExpressEntryViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a holder for the two nested modules only.
   */
  private ExpressEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as ViewModel in the map, so the lookup returns it by class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ExpressEntryViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ExpressEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ExpressEntryViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
