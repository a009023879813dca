/*
 * Registers SaveElapErrorViewModel in Hilt's view model maps through two Dagger modules sharing
 * one lazy class key. BindsModule places the injected view model in the ViewModel map, and
 * KeyModule places a constant true in the matching key set. Both entries must use the same class
 * key for the registration to line up.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SaveElapErrorViewModel_HiltModules {
  private SaveElapErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SaveElapErrorViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SaveElapErrorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SaveElapErrorViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
