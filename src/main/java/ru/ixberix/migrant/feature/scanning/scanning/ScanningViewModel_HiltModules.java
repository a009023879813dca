/*
 * Registers ScanningViewModel with Hilt's view-model maps through two Dagger modules keyed by its
 * class: BindsModule maps the key to the injected instance as a ViewModel, and KeyModule puts true
 * under the same key.
 */
package ru.ixberix.migrant.feature.scanning.scanning;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanningViewModel_HiltModules {
  private ScanningViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanningViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ScanningViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanningViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true only marks the key as present; the map key itself carries the
      // information.
      return true;
    }
  }
}
