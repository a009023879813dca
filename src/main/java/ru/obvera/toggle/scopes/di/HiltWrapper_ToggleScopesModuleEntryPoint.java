package ru.obvera.toggle.scopes.di;

/**
 * Declares no members of its own; everything comes from ToggleScopesModuleEntryPoint.
 */
public interface HiltWrapper_ToggleScopesModuleEntryPoint extends ToggleScopesModuleEntryPoint {
}
