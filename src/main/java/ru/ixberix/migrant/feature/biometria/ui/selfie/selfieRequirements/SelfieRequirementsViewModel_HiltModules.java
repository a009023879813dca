/*
 * Registers SelfieRequirementsViewModel with Hilt's view-model lookup through two Dagger modules,
 * both keyed by the view model's class. BindsModule puts the view model into the ViewModel map
 * marked HiltViewModelMap. KeyModule adds the same class key, with the value true, to the map
 * marked KeySet. The outer class has only a private constructor and serves just as a container.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieRequirements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfieRequirementsViewModel_HiltModules {

  private SelfieRequirementsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both entries must use the same class key so that the KeySet entry and the ViewModel binding
     * refer to one view model.
     */
    @LazyClassKey(SelfieRequirementsViewModel.class)
    @IntoMap
    @Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SelfieRequirementsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(SelfieRequirementsViewModel.class)
    @IntoMap
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
