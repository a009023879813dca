/*
 * Registers AccountViewModel with Hilt's view model maps through two Dagger modules, each keyed
 * lazily by the AccountViewModel class.
 */
package ru.ixberix.migrant.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model into the map of ViewModel instances under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry marks the class as present in the key set, and the boolean carries no other
      // meaning.
      return true;
    }
  }
}
