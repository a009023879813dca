/*
 * Registers SummaryInfoViewModel in Hilt's view model maps under a lazy class key. BindsModule
 * puts the view model itself into the ViewModel map. KeyModule adds a true entry under the same
 * key to the key set.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SummaryInfoViewModel_HiltModules {
  private SummaryInfoViewModel_HiltModules() {
  }

  @dagger.Module
  abstract public static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the SummaryInfoViewModel class key to whatever Dagger binds for SummaryInfoViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SummaryInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    abstract public ViewModel binds(SummaryInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SummaryInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
