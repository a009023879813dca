/*
 * Dagger module with no bindings of its own; it only includes PassportModule.
 */
package ru.ixberix.migrant.feature.passport.di;

import dagger.Module;

@Module(
    includes = PassportModule.class
)
public final class HiltWrapper_PassportModule {
}
