/*
 * Wires DocumentScanResultViewModel into Hilt's view-model lookup through two Dagger modules that
 * share the view model's class as a lazy map key. KeyModule contributes the key, and BindsModule
 * contributes the binding that exposes the view model as a ViewModel.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentScanResultViewModel_HiltModules {
  private DocumentScanResultViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentScanResultViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true; what counts is the map entry under the class key, not the
      // value itself.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentScanResultViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DocumentScanResultViewModel vm);
  }
}
