/*
 * Registers PersonalDocumentsViewModel in Hilt's view model maps. BindsModule maps the view
 * model's class key to its instance typed as ViewModel, and KeyModule adds the same class key to
 * the key set.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalDocumentsViewModel_HiltModules {
  private PersonalDocumentsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersonalDocumentsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(PersonalDocumentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonalDocumentsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks the class key as present in the set.
      return true;
    }
  }
}
