/*
 * Registers KidTooSmallViewModel with Hilt's view model maps through two Dagger modules. KeyModule
 * adds the class key to the key set with a constant true. BindsModule maps the same class key to
 * the view model, typed as a ViewModel.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KidTooSmallViewModel_HiltModules {
  /**
   * This class only holds the nested modules, and its private constructor stops it from being
   * instantiated.
   */
  private KidTooSmallViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KidTooSmallViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KidTooSmallViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(KidTooSmallViewModel viewModel);
  }
}
