/*
 * Registers GoalOfTripViewModel with Hilt's view model lookup through two Dagger modules keyed by
 * its class. BindsModule maps the class to the view model as a ViewModel. KeyModule adds the
 * constant true under the same key in the key-set map, which marks the class as known to Hilt.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("KotlinInternal")
public final class GoalOfTripViewModel_HiltModules {
  private GoalOfTripViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GoalOfTripViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(GoalOfTripViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GoalOfTripViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's value is always true, so the class key is what carries the information.
      return true;
    }
  }
}
