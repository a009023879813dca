package ru.ixberix.migrant.feature.profile.initializer;

/**
 * Hilt-сгенерированная обёртка над {@link ProfileExternalNavigationEntryPoint}.
 */
@SuppressWarnings("all")
public interface HiltWrapper_ProfileExternalNavigationEntryPoint extends ProfileExternalNavigationEntryPoint {
}
