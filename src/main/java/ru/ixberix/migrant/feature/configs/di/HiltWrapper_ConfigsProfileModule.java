/*
 * A Dagger module with no bindings of its own that pulls in every binding of ConfigsProfileModule.
 */
package ru.ixberix.migrant.feature.configs.di;

@dagger.Module(
    includes = ConfigsProfileModule.class
)
public final class HiltWrapper_ConfigsProfileModule {
}
