/*
 * Registers DocumentsMainViewModel with Hilt's view model lookup. BindsModule puts the concrete
 * view model into the map of ViewModel instances keyed by its class. KeyModule adds the same class
 * key, mapped to true, to the key set Hilt uses to recognise its view models.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentsMainViewModel_HiltModules {
  // Never instantiated; the class only groups the two modules.
  private DocumentsMainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentsMainViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DocumentsMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentsMainViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
