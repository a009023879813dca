/*
 * A ServiceItem singleton with no fields; every reference is the same instance.
 */
package ru.ixberix.migrant.feature.services.domain

data object ServiceVehicleOwnerMessenger : ServiceItem
