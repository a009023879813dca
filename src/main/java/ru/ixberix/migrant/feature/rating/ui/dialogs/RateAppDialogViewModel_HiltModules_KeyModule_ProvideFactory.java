/*
 * Exposes the constant true from KeyModule.provide as a Factory of Boolean, with get boxing it.
 * create always hands back one shared instance, which is built when the nested holder class is
 * first initialized, that is on the first create call.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RateAppDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static RateAppDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return RateAppDialogViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final RateAppDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RateAppDialogViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
