/*
 * Sealed type for draft list items, so a when over it is exhaustive.
 */
package ru.ixberix.migrant.feature.services.domain

sealed interface DraftListContent
