/*
 * Registers DigitalProfilePresentationViewModel with Hilt's view model maps. KeyModule adds an
 * entry under the class key to the key set. BindsModule maps the same class key to the view model
 * viewed as a ViewModel.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DigitalProfilePresentationViewModel_HiltModules {
  private DigitalProfilePresentationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value carries no data. Only the presence of this class key in the key set
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DigitalProfilePresentationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no factory logic here. The map entry resolves through whatever binding creates
     * DigitalProfilePresentationViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DigitalProfilePresentationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(DigitalProfilePresentationViewModel vm);
  }
}
