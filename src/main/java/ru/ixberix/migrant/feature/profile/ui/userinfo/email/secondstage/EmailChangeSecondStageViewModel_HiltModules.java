/*
 * Makes EmailChangeSecondStageViewModel available to Hilt's view model lookup through two modules.
 * BindsModule adds the injected view model to a ViewModel map under its class key. KeyModule
 * records that same class key in a key set, always with the value true.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailChangeSecondStageViewModel_HiltModules {
  private EmailChangeSecondStageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailChangeSecondStageViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(EmailChangeSecondStageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailChangeSecondStageViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no choice; only the presence of the key in the set matters to the
      // key-set map.
      return true;
    }
  }
}
