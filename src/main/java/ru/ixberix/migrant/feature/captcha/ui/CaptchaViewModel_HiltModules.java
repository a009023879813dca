/*
 * Registers CaptchaViewModel with Hilt's view-model lookup. BindsModule binds the injected
 * CaptchaViewModel as a ViewModel into a map keyed by its class. KeyModule adds the same class
 * key, mapped to true, to a separate key set.
 */
package ru.ixberix.migrant.feature.captcha.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CaptchaViewModel_HiltModules {
  private CaptchaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        CaptchaViewModel.class
    )
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CaptchaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        CaptchaViewModel.class
    )
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
