/*
 * Registers ErrorUpdateWidgetViewModel in Hilt's view-model maps. BindsModule maps the class key
 * to the view model itself. KeyModule adds a true marker under the same class key to the key set,
 * so both entries must use the same key.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ErrorUpdateWidgetViewModel_HiltModules {
  private ErrorUpdateWidgetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ErrorUpdateWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ErrorUpdateWidgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ErrorUpdateWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; what counts is that the key is present.
      return true;
    }
  }
}
