/*
 * Sealed root for list items; its implementations must sit in this module and package.
 */
package ru.ixberix.migrant.feature.services.domain

sealed interface ServiceItem
