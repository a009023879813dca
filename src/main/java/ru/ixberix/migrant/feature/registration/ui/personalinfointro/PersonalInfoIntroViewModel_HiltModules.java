/*
 * Registers PersonalInfoIntroViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by the same class.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalInfoIntroViewModel_HiltModules {
  private PersonalInfoIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into a class-keyed map under the ViewModel type, so it can be
     * fetched by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PersonalInfoIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PersonalInfoIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to Hilt's key set; the value true only marks that the key is
     * present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PersonalInfoIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
