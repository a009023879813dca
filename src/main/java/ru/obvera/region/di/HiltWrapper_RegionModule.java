/*
 * Dagger module that only pulls in RegionModule so its bindings join the graph.
 */
package ru.obvera.region.di;

@dagger.Module(
    includes = RegionModule.class
)
public final class HiltWrapper_RegionModule {
}
