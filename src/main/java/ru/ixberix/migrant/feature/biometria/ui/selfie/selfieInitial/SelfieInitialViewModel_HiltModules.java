/*
 * Registers SelfieInitialViewModel with Hilt's view-model lookup. BindsModule puts the instance
 * into the ViewModel map, and KeyModule adds its class key to the key set.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelfieInitialViewModel_HiltModules {
  private SelfieInitialViewModel_HiltModules() {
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
    @LazyClassKey(SelfieInitialViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SelfieInitialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelfieInitialViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's class key is what the key set records.
      return true;
    }
  }
}
