/*
 * Registers ConfirmNewEmailViewModel in Hilt's view model maps through two Dagger modules, both
 * keyed by the view model class. BindsModule maps the class to the instance, and KeyModule records
 * the class in the key set.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfirmNewEmailViewModel_HiltModules {
  private ConfirmNewEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel map entry, keyed lazily by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConfirmNewEmailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ConfirmNewEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returning true only marks the key as present; the class key is what gets looked up.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConfirmNewEmailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
