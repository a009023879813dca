/*
 * Registers SituationBeforeTripViewModel with Hilt's view-model lookup through two Dagger modules,
 * neither of which can be instantiated. BindsModule puts the view model into a map keyed by its
 * class. KeyModule records that same key with a boolean marker in a separate map.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SituationBeforeTripViewModel_HiltModules {
  private SituationBeforeTripViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as a ViewModel under its class key, so a lookup by that
     * class reaches this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SituationBeforeTripViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SituationBeforeTripViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks the key as present in the key set. It carries no other meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SituationBeforeTripViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
