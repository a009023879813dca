/*
 * Empty Dagger module whose only job is to include BiometriaModule, so any component that installs
 * this wrapper receives all of BiometriaModule's bindings.
 */
package ru.ixberix.migrant.feature.biometria.di;

@dagger.Module(
    includes = BiometriaModule.class
)
public final class HiltWrapper_BiometriaModule {
}
