/*
 * Holds a count of drafts; nothing here limits the Int's range.
 */
package ru.ixberix.migrant.feature.services.domain

data class ServicesDrafts(
    val countDraft:Int
)
