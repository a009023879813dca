/*
 * Sealed marker type shared by the child document variants, such as the birth certificate model.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

sealed interface ChildDocumentDomainModel
