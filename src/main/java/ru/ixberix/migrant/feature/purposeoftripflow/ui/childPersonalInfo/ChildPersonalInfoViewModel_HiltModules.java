/*
 * Registers ChildPersonalInfoViewModel in Hilt's view model maps under a lazy class key.
 * BindsModule binds the concrete class as a ViewModel, and KeyModule marks the same key as present
 * in the key set.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChildPersonalInfoViewModel_HiltModules {
  private ChildPersonalInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChildPersonalInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ChildPersonalInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks that the key is present; both modules must use the same class key
     * for the entries to line up.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChildPersonalInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
