package ru.ixberix.migrant.core.push.dagger;

/**
 * The alias for {@link PushModuleEntryPoint}.
 */
public interface HiltWrapper_PushModuleEntryPoint extends PushModuleEntryPoint {
}
