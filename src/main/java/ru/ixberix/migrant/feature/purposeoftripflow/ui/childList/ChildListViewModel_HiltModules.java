/*
 * Registers ChildListViewModel in Hilt's view model maps through two Dagger modules. KeyModule
 * puts a constant entry into the key set, and BindsModule binds the view model into the view model
 * map. Both use the ChildListViewModel class key, so the two entries stay paired by the same key.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChildListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of the two modules from being instantiated.
   */
  private ChildListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChildListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant. The entry's class key is what identifies the view model.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds without a factory method: the ChildListViewModel binding is contributed into the map
     * as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChildListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ChildListViewModel vm);
  }
}
