/*
 * Dagger module that only includes AuthFeatureModule, carrying its bindings along.
 */
package ru.ixberix.migrant.feature.auth.di;

@dagger.Module(
    includes = AuthFeatureModule.class
)
public final class HiltWrapper_AuthFeatureModule {
}
