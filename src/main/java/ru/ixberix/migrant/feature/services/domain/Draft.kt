/*
 * Draft list item with an id, a title, optional dates and two optional links.
 */
package ru.ixberix.migrant.feature.services.domain

import java.util.Date

data class Draft(
    val id: Long,
    val title: String,
    val expiryDate: Date?,
    val date: Date?,
    val linkMain: String?,
    val linkAddition: String?
) : DraftListContent
