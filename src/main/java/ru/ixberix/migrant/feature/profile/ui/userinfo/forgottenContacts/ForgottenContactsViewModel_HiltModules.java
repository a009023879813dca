/*
 * Registers ForgottenContactsViewModel with Hilt's view model maps under a lazy class key.
 * BindsModule puts the view model, typed as ViewModel, into the map that view models are built
 * from. KeyModule puts a true entry under the same key into the key-set map.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForgottenContactsViewModel_HiltModules {
  private ForgottenContactsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ForgottenContactsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ForgottenContactsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForgottenContactsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
