/*
 * Registers DocumentScanRequirementsViewModel with Hilt's view-model maps through two Dagger
 * modules keyed by the view model's class. KeyModule adds the class to the key set, and
 * BindsModule maps the same key to the view model, exposed as a plain ViewModel.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanRequirements;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentScanRequirementsViewModel_HiltModules {
  private DocumentScanRequirementsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentScanRequirementsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true and says nothing by itself; registration comes from the entry
      // being present under the class key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentScanRequirementsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DocumentScanRequirementsViewModel vm);
  }
}
