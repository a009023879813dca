/*
 * Two Dagger modules register FeedListWidgetWrapperViewModel with Hilt under the same lazy class
 * key: one puts the instance into Hilt's view-model map, the other adds that key to the key set.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedListWidgetWrapperViewModel_HiltModules {
  private FeedListWidgetWrapperViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        FeedListWidgetWrapperViewModel.class
    )
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(FeedListWidgetWrapperViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        FeedListWidgetWrapperViewModel.class
    )
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
