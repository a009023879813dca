/*
 * Registers ElapWidgetViewModel in Hilt's view model maps through two Dagger modules keyed by the
 * same lazy class key. BindsModule puts the injected view model into the ViewModel map, and
 * KeyModule puts a constant true into the matching key set. The two entries must use the same
 * class key, or the view model's registration and its key entry would disagree.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ElapWidgetViewModel_HiltModules {
  private ElapWidgetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ElapWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ElapWidgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ElapWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
