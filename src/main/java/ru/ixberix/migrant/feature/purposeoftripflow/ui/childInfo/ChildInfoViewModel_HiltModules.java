/*
 * Registers ChildInfoViewModel with Hilt's ViewModel lookup through two modules keyed by the
 * ViewModel's class. BindsModule maps that class to the injected instance as a ViewModel.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChildInfoViewModel_HiltModules {
  private ChildInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChildInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ChildInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to the key set with a true value; both modules must use the same key
     * for the entries to match.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChildInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
