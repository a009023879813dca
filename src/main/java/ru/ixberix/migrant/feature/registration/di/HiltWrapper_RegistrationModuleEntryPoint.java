/*
 * Extends RegistrationModuleEntryPoint without adding members, so both share one contract.
 */
package ru.ixberix.migrant.feature.registration.di;

public interface HiltWrapper_RegistrationModuleEntryPoint extends RegistrationModuleEntryPoint {
}
