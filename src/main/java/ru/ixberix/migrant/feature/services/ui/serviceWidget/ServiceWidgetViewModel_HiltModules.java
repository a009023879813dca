/*
 * Two Dagger modules that register ServiceWidgetViewModel with Hilt's view-model maps. BindsModule
 * puts the view model into the ViewModel map under its class key. KeyModule puts true into the
 * key-set map under the same lazy class key.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServiceWidgetViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only groups the two modules.
   */
  private ServiceWidgetViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ServiceWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ServiceWidgetViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ServiceWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
