/*
 * Registers FeedListWidgetViewModel with Hilt's view-model map in two parts. BindsModule maps the
 * class key to the view model, exposed as a ViewModel, and KeyModule adds a true entry under the
 * same key to the key set. The private constructors keep the outer holder and both modules from
 * being instantiated.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedListWidgetViewModel_HiltModules {
  private FeedListWidgetViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedListWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(FeedListWidgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedListWidgetViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
