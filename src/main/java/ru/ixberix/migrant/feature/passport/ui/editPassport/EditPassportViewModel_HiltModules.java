/*
 * Registers EditPassportViewModel in Hilt's ViewModel map in two parts. BindsModule maps the class
 * key to the injected EditPassportViewModel as a ViewModel. KeyModule adds the same class key to a
 * key set with the value true, so both entries must use the same LazyClassKey.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditPassportViewModel_HiltModules {
  /**
   * The private constructor leaves this outer class as a namespace for the two modules only.
   */
  private EditPassportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditPassportViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(EditPassportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true marks the key as present and carries no other meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditPassportViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
