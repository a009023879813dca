/*
 * Two Dagger modules let Hilt find PersonalInfoViewModel by its class.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalInfoViewModel_HiltModules {
  private PersonalInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the view model to a class-keyed map under the ViewModel type; Hilt reads this
     * entry when asked for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PersonalInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PersonalInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the same class key into Hilt's key set; the value true only records that the entry
     * exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PersonalInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
