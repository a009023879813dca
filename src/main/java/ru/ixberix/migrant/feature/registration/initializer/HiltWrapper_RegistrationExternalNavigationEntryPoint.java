/*
 * Interface that only extends RegistrationExternalNavigationEntryPoint, adding no members.
 */
package ru.ixberix.migrant.feature.registration.initializer;

public interface HiltWrapper_RegistrationExternalNavigationEntryPoint extends RegistrationExternalNavigationEntryPoint {
}
