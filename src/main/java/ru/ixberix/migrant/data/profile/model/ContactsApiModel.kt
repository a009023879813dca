/*
 * Serializable page of contact records with paging counters and an entity tag; every field is
 * nullable, so readers must handle null for each, including the element list.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ContactsApiModel(
    val eTag: String?,
    val elements: List<ContactApiModel>?,
    val pageIndex: Int?,
    val pageSize: Int?,
    val size: Int?,
    val stateFacts: List<String>?,
    val totalSize: Int?,
)
