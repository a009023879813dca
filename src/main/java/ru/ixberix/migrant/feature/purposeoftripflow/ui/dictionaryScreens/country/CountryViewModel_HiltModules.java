/*
 * Registers CountryViewModel in Hilt's view model maps under a lazy class key. BindsModule binds
 * the concrete class as a ViewModel, and KeyModule marks the same key as present in the key set.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountryViewModel_HiltModules {
  private CountryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CountryViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CountryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks that the key is present; both modules must use the same class key
     * for the entries to match.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CountryViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
