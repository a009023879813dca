/*
 * Connects ChildDocumentViewModel to Hilt's view model maps using two Dagger modules. KeyModule
 * adds a constant entry into the key set, while BindsModule binds the view model into the view
 * model map. Both are keyed by the ChildDocumentViewModel class, so the two entries stay paired
 * under one key.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChildDocumentViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the modules and cannot be
   * instantiated.
   */
  private ChildDocumentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChildDocumentViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant value. The entry's class key is what marks the view model.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The ChildDocumentViewModel binding is placed into the map typed as ViewModel, with no method
     * body needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChildDocumentViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ChildDocumentViewModel vm);
  }
}
