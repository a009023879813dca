/*
 * Registers SelfieCreationViewModel with Hilt's view-model lookup. BindsModule puts the instance
 * into the ViewModel map, and KeyModule adds its class key to the key set.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfieCreationViewModel_HiltModules {
  private SelfieCreationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the view model, exposed as its ViewModel supertype.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SelfieCreationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SelfieCreationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfieCreationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's class key is what the key set records.
      return true;
    }
  }
}
