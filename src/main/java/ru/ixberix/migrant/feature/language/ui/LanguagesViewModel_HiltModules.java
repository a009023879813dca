/*
 * Registers LanguagesViewModel with Hilt's view model maps through two Dagger modules, both keyed
 * by the view model's class.
 */
package ru.ixberix.migrant.feature.language.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LanguagesViewModel_HiltModules {
  private LanguagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected LanguagesViewModel as a ViewModel into the map that is keyed by view
     * model class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LanguagesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LanguagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true is only a marker: the presence of the class key in this key set is what
     * registers LanguagesViewModel.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LanguagesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
