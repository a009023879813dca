/*
 * Entry point type that inherits everything from ToggleScopesModuleEntryPoint and adds no members.
 */
package ru.ixberix.migrant.di;

public interface HiltWrapper_ToggleScopesModuleEntryPoint extends ToggleScopesModuleEntryPoint {
}
