/*
 * Dagger module whose only content is including AuthDataModule.
 */
package ru.ixberix.migrant.data.auth.di;

import dagger.Module;

@Module(
    includes = AuthDataModule.class
)
public final class HiltWrapper_AuthDataModule {
}
