/*
 * Groups two Dagger modules keyed by the ContactQuizViewModel class. BindsModule binds the view
 * model into a map of ViewModel instances. KeyModule adds the same key to a key set, with the
 * value true.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactQuizViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation, since only the nested modules are used.
   */
  private ContactQuizViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactQuizViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ContactQuizViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactQuizViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker value; the map entry's class key carries the information.
      return true;
    }
  }
}
