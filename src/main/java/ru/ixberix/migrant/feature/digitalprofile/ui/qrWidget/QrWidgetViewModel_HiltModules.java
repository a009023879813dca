/*
 * Registers QrWidgetViewModel with Hilt's view-model lookup through two Dagger modules, both keyed
 * lazily by the view model's class.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QrWidgetViewModel_HiltModules {
  private QrWidgetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the map as a plain ViewModel, so it can be found by class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(QrWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(QrWidgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QrWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's entry in the key set matters, and the value is always true.
      return true;
    }
  }
}
