/*
 * Registers DocumentInfoViewModel with Hilt's view model map through two Dagger modules. KeyModule
 * puts the class key into the key set by providing true, and BindsModule maps the same key to the
 * view model itself. Both must use DocumentInfoViewModel.class, or the lookup will not match.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentInfoViewModel_HiltModules {
  private DocumentInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentInfoViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DocumentInfoViewModel vm);
  }
}
