/*
 * Registers RateAppDialogViewModel with the Hilt view model lookup through two map contributions
 * under the same class key. One binds the instance as a ViewModel, and the other marks the key as
 * present with true. The outer class and both nested modules have private constructors, so none of
 * them is instantiated.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to map {@link RateAppDialogViewModel} to the {@link MapKey}
 * used to retrieve it from {@code @HiltViewModel} annotated elements.
 */
public final class RateAppDialogViewModel_HiltModules {
    private RateAppDialogViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(RateAppDialogViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
        public abstract ViewModel binds(RateAppDialogViewModel viewModel);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * The value is only a marker; the key is what carries the meaning.
         */
        @Provides
        @IntoMap
        @LazyClassKey(RateAppDialogViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
