/*
 * Pulls PurposeOfTripRepositoryModule into the Dagger graph by including it in an otherwise empty
 * module.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.di;

@dagger.Module(
    includes = PurposeOfTripRepositoryModule.class
)
public final class HiltWrapper_PurposeOfTripRepositoryModule {
}
