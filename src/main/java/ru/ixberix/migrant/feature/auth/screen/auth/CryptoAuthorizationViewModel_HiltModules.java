/*
 * Registers CryptoAuthorizationViewModel with Hilt's view model lookup under a lazy class key.
 * KeyModule adds the class to Hilt's key set of view models, and BindsModule maps that same key to
 * the concrete view model bound as ViewModel. Both modules must use the same class key for the
 * lookup to work.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CryptoAuthorizationViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two nested modules and is never instantiated.
   */
  private CryptoAuthorizationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CryptoAuthorizationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true, so the entry exists for the class key; the class key itself marks the view
      // model as Hilt-managed.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CryptoAuthorizationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CryptoAuthorizationViewModel viewmodel);
  }
}
