/*
 * Registers MainViewModel with Hilt's view model lookup in two parts. BindsModule maps the class
 * key to the MainViewModel instance as a ViewModel. KeyModule maps the same key to true in the key
 * set used to recognise Hilt view models.
 */
package ru.ixberix.migrant.feature.main.ui.main;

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
public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger supplies the implementation, so no code in this method runs.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of the key matters; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
