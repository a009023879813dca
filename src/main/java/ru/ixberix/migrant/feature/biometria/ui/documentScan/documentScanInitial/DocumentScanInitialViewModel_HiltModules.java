/*
 * Registers DocumentScanInitialViewModel with Hilt's view-model lookup through two modules. One
 * binds the class into the map of ViewModel factories; the other adds a true entry under the same
 * class key to mark it as present.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentScanInitialViewModel_HiltModules {
  private DocumentScanInitialViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentScanInitialViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DocumentScanInitialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true; the entry's key carries the information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DocumentScanInitialViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
