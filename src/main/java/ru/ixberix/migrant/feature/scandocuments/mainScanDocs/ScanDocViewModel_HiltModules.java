/*
 * Registers ScanDocViewModel with Hilt's view-model maps. BindsModule adds the injected instance
 * as a ViewModel under the class key. KeyModule adds that same key to the key set, which marks the
 * class as available for Hilt view-model creation.
 */
package ru.ixberix.migrant.feature.scandocuments.mainScanDocs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanDocViewModel_HiltModules {
  private ScanDocViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanDocViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ScanDocViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanDocViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the set matters; the boolean is a placeholder entry.
      return true;
    }
  }
}
