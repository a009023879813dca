/*
 * Dagger module with no bindings of its own; it only includes PurposeOfTripRepositoryModule.
 */
package ru.ixberix.migrant.feature.elapdata.di;

@dagger.Module(
    includes = {
        PurposeOfTripRepositoryModule.class
    }
)
public final class HiltWrapper_PurposeOfTripRepositoryModule {
}
