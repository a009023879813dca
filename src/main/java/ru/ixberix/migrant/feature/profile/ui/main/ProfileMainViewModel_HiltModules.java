/*
 * Registers ProfileMainViewModel with Hilt's view model maps through two Dagger modules, both
 * keyed by the ProfileMainViewModel class. BindsModule maps that key to the ProfileMainViewModel
 * binding, typed as ViewModel. KeyModule adds the same class key to a key set, with the constant
 * value true.
 */
package ru.ixberix.migrant.feature.profile.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/** Hilt-сгенерированные модули и ключи для {@link ProfileMainViewModel}. */
@SuppressWarnings("all")
public final class ProfileMainViewModel_HiltModules {
  private ProfileMainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileMainViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ProfileMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileMainViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
