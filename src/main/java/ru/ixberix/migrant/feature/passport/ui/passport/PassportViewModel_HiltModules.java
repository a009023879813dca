/*
 * Registers PassportViewModel in Hilt's ViewModel map in two parts. BindsModule maps the class key
 * to the injected PassportViewModel as a ViewModel. KeyModule puts the same class key into a key
 * set with the value true, so both entries must share one LazyClassKey.
 */
package ru.ixberix.migrant.feature.passport.ui.passport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PassportViewModel_HiltModules {
  /**
   * The private constructor leaves this outer class as a namespace for the two modules only.
   */
  private PassportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PassportViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PassportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PassportViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
