/*
 * Empty Dagger module that exists only to include ProfileModule's bindings.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.Module;

@Module(
    includes = {
        ProfileModule.class
    }
)
public final class HiltWrapper_ProfileModule {
}
