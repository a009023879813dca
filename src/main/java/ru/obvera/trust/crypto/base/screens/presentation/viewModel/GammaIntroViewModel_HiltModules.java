/*
 * Registers GammaIntroViewModel in Hilt's view model multibindings. BindsModule maps the class key
 * to the injected instance, typed as ViewModel, while KeyModule adds the same class key to the key
 * set. The private constructors keep these classes from being instantiated, so Dagger uses only
 * their annotated methods.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GammaIntroViewModel_HiltModules {
  private GammaIntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GammaIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(GammaIntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GammaIntroViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
