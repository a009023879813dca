/*
 * Dagger module with no bindings of its own; it only pulls in ServicesModule through includes.
 */
package ru.ixberix.migrant.feature.services.di;

import dagger.Module;

@Module(
    includes = {
        ServicesModule.class
    }
)
public final class HiltWrapper_ServicesModule {
}
