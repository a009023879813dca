/*
 * Sealed type for service category list items, which Category implements.
 */
package ru.ixberix.migrant.feature.services.domain

sealed interface ItemServiceCategory
