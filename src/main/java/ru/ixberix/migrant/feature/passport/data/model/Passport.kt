/*
 * Serializable passport model holding a size value and a list of elements.
 */
package ru.ixberix.migrant.feature.passport.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Passport(
    val size: Int,
    val elements: List<PassportElement>
)
