/*
 * Empty module whose one effect is including PrefsModule's bindings.
 */
package ru.ixberix.migrant.data.prefs.di;

import dagger.Module;

@Module(
    includes = PrefsModule.class
)
@SuppressWarnings("CanIgnoreReturnValueSuggester")
public final class HiltWrapper_PrefsModule {
}
